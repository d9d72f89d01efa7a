/*
 * Listener that forwards each non-empty recognized word to the host as a JSON state message of
 * type cf_app_call_asr_key.
 */
package com.misalia;

import com.misalia.gamelibrary.utils.CFCoreUtils;
import com.misalia.gamelibrary.utils.CFL;

import org.json.JSONObject;

public final class AsrStateNotifier implements com.misalia.ResultListener {
    @Override
    public final void onResult(String word) {
        if (word.isEmpty()) {
            return;
        }
        // JSONObject.quote wraps the word in quotes and escapes it, so quotes or backslashes in
        // the word still give valid JSON.
        String str_data = "{\"word\":" + JSONObject.quote(word) + "}";
        String str_result = "{\"state\":\"cf_app_call_asr_key\",\"data\":" + str_data + "}";
        CFL.debug("CFGame_CFGameApi", "appNotifyStateChange :" + str_result);
        CFCoreUtils.send(new com.misalia.StringHolder(str_result));
    }
}
