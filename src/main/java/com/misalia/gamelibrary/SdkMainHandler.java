/*
 * Refreshes the access token from the main-thread handler. On message 1 it builds a request from
 * the current app id, user id and access token, posts it as JSON to baseUrl + "/refresh_token" and
 * enqueues it. Both OkHttp callbacks run off this thread, so each outcome is posted back to this
 * handler. RefreshTokenTask gets a parsed reply; RefreshTokenErrorTask gets a network failure, an
 * empty reply or a parse exception.
 */
package com.misalia.gamelibrary;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.misalia.RefreshTokenErrorTask;
import com.misalia.RefreshTokenTask;
import com.misalia.ServerApiClient;
import com.misalia.gamelibrary.module.CFGetConfig;
import com.misalia.gamelibrary.module.CFRefreshToken;
import com.misalia.gamelibrary.utils.CFL;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's main-thread handler. Message 1, scheduled by UserInfo.setUserToken before the access
 * token runs out, asks the game server for a new one (RefreshTokenTask stores it).
 */
final class SdkMainHandler extends Handler {
    SdkMainHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message other than 1 is ignored.
        if (msg.what != 1) {
            return;
        }
        // Without a user or an HTTP client there is nothing to refresh with; the message is
        // dropped, and nothing here schedules another try.
        if (CFGameSDK.gUserInfo == null || ServerApiClient.httpClient == null) {
            CFL.error("CFGame_CFGameService", "refreshAccessToken: not logged in");
            return;
        }
        // The refresh body reuses the ASR config request shape: c_id, c_uid and the current token.
        CFGetConfig.GetConfigReq req = new CFGetConfig.GetConfigReq();
        req.c_id = GameConfig.getAppId();
        req.c_uid = GameConfig.getUserId();
        req.token = GameConfig.getAccessToken();
        Request request = new Request.Builder().url(ServerApiClient.baseUrl + "/refresh_token")
                .post(RequestBody.create(ServerApiClient.jsonMediaType, ServerApiClient.gson.toJson(req))).build();
        ServerApiClient.httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // post runs the task on this handler's looper, so refresh results touch SDK state
                // on the thread this handler was built for.
                post(new RefreshTokenErrorTask(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? null : response.body().string();
                    CFRefreshToken.RefreshTokenRes res = body == null ? null
                            : ServerApiClient.gson.fromJson(body, CFRefreshToken.RefreshTokenRes.class);
                    // A missing body, or one Gson parses to null, becomes an error, so
                    // RefreshTokenTask always receives a reply object.
                    if (res == null) {
                        post(new RefreshTokenErrorTask(new IllegalStateException("empty refresh_token reply")));
                    } else {
                        post(new RefreshTokenTask(res));
                    }
                } catch (Exception e) {
                    post(new RefreshTokenErrorTask(e));
                }
            }
        });
    }
}
