/*
 * Single callback, onAgree, with no arguments and no result data.
 */
package com.ralsatec.listener;

public interface IProtocolListener {
    void onAgree();
}
