/*
 * Handler on a given Looper that handles message code 1. It requests a fresh ASR token from the
 * server when the owning controller has a speech engine, and logs an error otherwise.
 */
package com.misalia;

import android.os.Looper;
import android.os.Message;

import com.misalia.gamelibrary.utils.CFL;

public final class AsrRefreshHandler extends android.os.Handler {

    public final AsrEngineController owner;

    public AsrRefreshHandler(final AsrEngineController owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // Messages with any other code get only the base handling.
        if (msg.what == 1) {
            if (owner.speechEngine != null) {
                ServerApiClient.requestAsrToken(new com.misalia.AsrStateOffCallback());
            } else {
                CFL.error("CFGame_CFGameApi", "refresh asr token error: mAsrEngine is null!");
            }
        }
    }
}
