/*
 * Parses a page state message with Gson into CFGameMsg.CFGameData and forwards its state and data
 * to the host's lifecycle callback; the uid field is not passed on.
 */
package com.misalia.gamelibrary;

import com.google.gson.Gson;
import com.misalia.gamelibrary.module.CFGameMsg;
import com.misalia.gamelibrary.utils.CFL;

/**
 * Hands a game state message from the page ({"state":…,"data":…}) to the host's lifecycle
 * callback.
 */
public final class GameStateDispatcher {
    private static final String TAG = "CFGame_CFGameSDKInternal";

    private GameStateDispatcher() {
    }

    public static void dispatch(String gameWaveStatus) {
        // Checked before parsing, so no parsing happens while no host is listening.
        if (CFGameSDK.gCFGameLifecycle == null) {
            CFL.warn(TAG, "gCFGameLifecycle is null!");
            return;
        }
        CFGameMsg.CFGameData gameData;
        // Malformed JSON is logged and dropped, so the exception never reaches the caller.
        try {
            gameData = new Gson().fromJson(gameWaveStatus, CFGameMsg.CFGameData.class);
        } catch (Exception e) {
            CFL.error(TAG, "gameStateChange bad json: " + gameWaveStatus);
            return;
        }
        // A message that parses to null or has no state is dropped silently; data may be null and
        // is passed through as is.
        if (gameData == null || gameData.state == null) {
            return;
        }
        CFGameSDK.gCFGameLifecycle.onGameStateChangeState(gameData.state, gameData.data);
    }
}
