/*
 * Tells the SDK's global preload callback, if one is set, that the given game finished preloading,
 * passing 1 as the second argument. A NullPointerException from that call is caught and logged as
 * a warning.
 */
package com.misalia;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.utils.CFL;

public final class PreloadSuccessTask implements Runnable {
    public final String gameId;

    public PreloadSuccessTask(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public final void run() {
        if (CFGameSDK.gCFPreloadGameCallback != null) {
            try {
                CFGameSDK.gCFPreloadGameCallback.onPreLoadGameSuccess(this.gameId, 1);
            } catch (NullPointerException e) {
                CFL.warn("CFGame_CFGamePreloadGameEngine", " CFGameSDK.gCFPreloadGameCallback is null");
            }
        }
    }
}
