/*
 * Handles the reply to the speech token request sent by ServerApiClient.requestAsrToken. OkHttp
 * calls these methods on its own worker thread. A parsed reply is handed to AsrTokenSuccessTask on
 * the main thread. Network failures, exceptions and a null parse result are reported straight from
 * the worker thread with code 999.
 */
package com.misalia;

import android.os.Handler;
import android.os.Looper;

import com.misalia.gamelibrary.module.CFGetConfig;
import com.misalia.gamelibrary.utils.CFL;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class AsrTokenCallback implements Callback {
    public final ResultCallback listener;

    public AsrTokenCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        CFL.error("CFGame_CFGameService", "reqASRToken error: " + e.toString());
        this.listener.onError(999, "请求失败");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // string() reads the whole body into memory, and a null body throws here and ends in
            // the catch block below.
            String body = response.body().string();
            CFGetConfig.GetASRTokenRes asrResponse = ServerApiClient.gson.fromJson(body, CFGetConfig.GetASRTokenRes.class);
            if (asrResponse != null) {
                CFL.info("CFGame_CFGameService", "reqASRToken success.");
                // Posting to the main looper makes the listener's calls for a parsed reply run on
                // the UI thread, unlike this class's error paths.
                new Handler(Looper.getMainLooper()).post(new AsrTokenSuccessTask(this, asrResponse));
            } else {
                CFL.info("CFGame_CFGameService", "reqASRToken 请求异常 发送结果: " + body);
                this.listener.onError(999, "请求失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CFL.error("CFGame_CFGameService", "reqASRToken 接口异常：" + e);
            this.listener.onError(999, "请求失败");
        }
    }
}
