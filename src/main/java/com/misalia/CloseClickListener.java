/*
 * Forwards a click on its view to the SDK's global business callback as a game-page close, logging
 * an error instead when no callback is registered.
 */
package com.misalia;

import android.view.View;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.utils.CFL;

public final class CloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        CFGameSDK.ICFBizCallback gCFCallback = CFGameSDK.gCFCallback;
        if (gCFCallback == null) {
            CFL.error("CFGame_CFGameSDKInternal", "gCFCallback is null!");
        } else {
            gCFCallback.onGamePageClose();
        }
    }
}
