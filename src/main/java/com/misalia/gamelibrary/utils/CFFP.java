package com.misalia.gamelibrary.utils;

/**
 * Small string checks of the game library.
 */
public final class CFFP {
    private CFFP() {
    }

    /**
     * True for null and "".
     */
    public static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
