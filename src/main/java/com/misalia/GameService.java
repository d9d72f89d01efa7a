package com.misalia;

/**
 * The log tag of the game server requests.
 */
public final class GameService {
    public static final String TAG = "CFGame_CFGameService";
    public static final String tag = TAG;

    private GameService() {
    }
}
