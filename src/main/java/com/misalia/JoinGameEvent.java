package com.misalia;

/**
 * Asks the running game page to join game gameId.
 */
public final class JoinGameEvent {
    public final int gameId;

    public JoinGameEvent(int gameId) {
        this.gameId = gameId;
    }
}
