/*
 * Single entry point that takes any number of untyped arguments.
 */
package com.ralsatec.listener;

public interface IPluginListener {
    void invokePlugin(Object... params);
}
