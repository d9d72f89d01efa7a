/*
 * Reports every touch event on its view to the global SDK callback as a game-page close, or logs
 * an error if none is set.
 */
package com.misalia;

import android.view.MotionEvent;
import android.view.View;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.utils.CFL;

public final class PageCloseTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        CFGameSDK.ICFBizCallback gCFCallback = CFGameSDK.gCFCallback;
        if (gCFCallback == null) {
            CFL.error("CFGame_CFGameSDKInternal", "gCFCallback is null!");
        } else {
            gCFCallback.onGamePageClose();
        }
        // False leaves the touch unconsumed for other handlers.
        return false;
    }
}
