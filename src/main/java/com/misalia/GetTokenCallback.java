/*
 * Handles the /get_token reply on OkHttp's thread and hands each outcome to the main thread
 * through a new Handler on the main looper. A network failure or any exception while reading or
 * parsing posts TokenErrorHandler. A missing body, or one that Gson parses to null, posts
 * ResponseNullTask. A parsed reply posts TokenResponseHandler.
 */
package com.misalia;

import android.os.Handler;
import android.os.Looper;

import com.misalia.gamelibrary.module.CFGetToken;
import com.misalia.gamelibrary.utils.CFL;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses the /get_token reply on the OkHttp thread; TokenResponseHandler or TokenErrorHandler then
 * runs on the main thread.
 */
public final class GetTokenCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        CFL.error("CFGame_CFGameService", "reqAccessToken error: " + e);
        new Handler(Looper.getMainLooper()).post(new TokenErrorHandler(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // OkHttp's string() consumes the body, so it is read exactly once here.
            String body = response.body() == null ? null : response.body().string();
            CFGetToken.GetTokenRes tokenRes = body == null ? null : ServerApiClient.gson.fromJson(body, CFGetToken.GetTokenRes.class);
            if (tokenRes == null) {
                new Handler(Looper.getMainLooper()).post(new ResponseNullTask(response));
                return;
            }
            // The reply's code is not checked here; TokenResponseHandler receives the whole parsed
            // reply.
            new Handler(Looper.getMainLooper()).post(new TokenResponseHandler(tokenRes));
        } catch (Exception e) {
            CFL.error("CFGame_CFGameService", "reqAccessToken 接口异常：" + e);
            new Handler(Looper.getMainLooper()).post(new TokenErrorHandler(e));
        }
    }
}
