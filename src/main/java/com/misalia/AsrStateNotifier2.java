/*
 * Reports the outcome of starting speech recognition: on success it tells the registered start
 * callback and pushes a JSON state-change message, and on error it tells the callback and clears
 * the controller's pending request.
 */
package com.misalia;

import com.misalia.gamelibrary.AsrStartCallbackHolder;
import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.utils.CFCoreUtils;
import com.misalia.gamelibrary.utils.CFL;

public final class AsrStateNotifier2 implements ResultCallback {
    public final GameApiBridge bridge;

    public AsrStateNotifier2(AsrStartCallbackHolder callbackHolder) {
        this.bridge = callbackHolder;
    }

    public void onSuccess() {
        // The bridge field is always an AsrStartCallbackHolder here, because the constructor is
        // the only place it is set. The callback may be null, and then only the state message goes
        // out.
        CFGameSDK.ICFASRStartCallback startCallback = ((AsrStartCallbackHolder) this.bridge).callback;
        if (startCallback != null) {
            startCallback.onAsrStart(1, "success");
        }

        CFL.debug("CFGame_CFGameApi", "appNotifyStateChange :{\"state\":\"cf_app_call_asr_state\",\"data\":{\"state\":true}}");
        CFCoreUtils.send(new StringHolder("{\"state\":\"cf_app_call_asr_state\",\"data\":{\"state\":true}}"));
    }

    public void onError(int nErrorReason, String error) {
        CFGameSDK.ICFASRStartCallback startCallback = ((AsrStartCallbackHolder) this.bridge).callback;
        if (startCallback != null) {
            // Status 0 marks failure, against 1 on success.
            startCallback.onAsrStart(0, "请求失败");
        }

        AsrEngineController.currentRequest = null;
        CFL.debug("CFGame_CFGameApi", "appNotifyStateChange :{\"state\":\"cf_app_call_asr_state\",\"data\":{\"state\":false}}");
    }
}
