package com.ralsatec.official.interfaces;

/**
 * One answer handed back to the asker, e.g. a confirm dialog's yes/no.
 */
public interface BooleanCallback<T> {
    /**
     * T is any answer type, not only Boolean.
     */
    void onResult(T value);
}
