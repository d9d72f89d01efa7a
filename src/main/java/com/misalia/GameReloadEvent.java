package com.misalia;

/**
 * An event CFGameSDK sends to the running game page through CFCoreUtils.
 */
public final class GameReloadEvent {
}
