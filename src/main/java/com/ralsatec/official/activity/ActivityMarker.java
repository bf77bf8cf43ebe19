package com.ralsatec.official.activity;

/**
 * Marker interface.
 */
public interface ActivityMarker {
}
