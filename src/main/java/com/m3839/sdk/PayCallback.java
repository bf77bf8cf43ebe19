package com.m3839.sdk;

public interface  PayCallback {
}
