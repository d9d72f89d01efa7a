/*
 * Callback for the ASR token request. On error it only logs an ASR-state-false notification, and
 * on success it does nothing.
 */
package com.misalia;

import com.misalia.gamelibrary.utils.CFL;

public final class AsrStateOffCallback implements com.misalia.ResultCallback {
    @Override
    public final void onError(final int code, final String message) {
        CFL.debug("CFGame_CFGameApi",
                "appNotifyStateChange :{\"state\":\"cf_app_call_asr_state\",\"data\":{\"state" +
                        "\":false}}");
    }

    @Override
    public final void onSuccess() {
    }
}
