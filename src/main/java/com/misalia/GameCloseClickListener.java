/*
 * Forwards a click on the game page's close control to the SDK's global callback as
 * onGamePageClose, and logs an error instead when no callback is set.
 */
package com.misalia;

import android.view.View;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.utils.CFL;

public final class GameCloseClickListener implements View.OnClickListener {
    public GameCloseClickListener() {
    }

    @Override
    public final void onClick(View view) {
        if (CFGameSDK.gCFCallback == null) {
            CFL.error("CFGame_CFGameSDKInternal", "gCFCallback is null!");
        } else {
            CFGameSDK.gCFCallback.onGamePageClose();
        }
    }
}
