/*
 * fail always throws IllegalArgumentException with the given message and never returns normally.
 */
package com.quanotor.author.http.utils;

public final class Preconditions {

    private Preconditions() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
