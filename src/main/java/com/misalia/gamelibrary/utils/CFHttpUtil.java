package com.misalia.gamelibrary.utils;

/**
 * The game server's reply codes: 200 is success.
 */
public final class CFHttpUtil {
    private CFHttpUtil() {
    }

    public static boolean isHttpOk(int code) {
        return code == 200;
    }
}
