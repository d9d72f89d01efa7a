/*
 * Builds and sends the SDK's HTTP requests: a speech token request and a multipart log file
 * upload. The constructor uses serverHost in debug mode and fixed hosts otherwise. It also
 * replaces the static baseUrl and httpClient that every instance shares, so the static
 * requestAsrToken relies on a constructor having run. Replies are handled asynchronously by
 * AsrTokenCallback and LogUploadCallback. LogUploadCallback may call uploadLogFile again on this
 * instance, counting attempts in retryCount.
 */
package com.misalia;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.GameConfig;
import com.misalia.gamelibrary.module.CFGetConfig;
import com.misalia.gamelibrary.utils.CFL;
import com.google.gson.Gson;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 服务端交互类
 */
public final class ServerApiClient {
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    public static final Gson gson = new Gson();
    public static OkHttpClient httpClient;
    public static String baseUrl;
    /**
     * Counts resubmits already made for the current upload. LogUploadCallback increments it,
     * allows at most 2 and resets it to 0 when the upload ends.
     */
    public int retryCount = 0;
    private final String logUploadUrl;

    public ServerApiClient(String serverHost, boolean isDebug) {
        String host = isDebug ? serverHost : "https://pre.game-server.example";
        // Token requests use baseUrl plus a path, so in debug mode they go to serverHost + /sdk.
        baseUrl = host + "/sdk";
        logUploadUrl = (isDebug ? serverHost : "https://pre-play.game-server.example") + "/game/sdk/client_log/upload";

        // Each 20-second limit applies separately to connecting, reading and writing.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();
    }

    public static void requestAsrToken(ResultCallback callback) {
        CFGetConfig.GetConfigReq requestData = new CFGetConfig.GetConfigReq();
        requestData.c_id = GameConfig.getAppId();
        requestData.c_uid = GameConfig.getUserId();
        requestData.token = GameConfig.getToken();

        String jsonBody = gson.toJson(requestData);
        // Only the app and user ids are logged, and the token is left out.
        CFL.debug("CFGame_CFGameService", "reqASRToken data: c_id=" + requestData.c_id + ", c_uid=" + requestData.c_uid);

        Request request = new Request.Builder()
                .url(baseUrl + "/get_microsoft_azure_speech_token")
                .post(RequestBody.create(jsonMediaType, jsonBody))
                .build();

        CFL.debug("CFGame_CFGameService", "reqASRToken requestUrl :  " + request.url().toString());
        httpClient.newCall(request).enqueue(new AsrTokenCallback(callback));
    }

    public final void uploadLogFile(ResultCallback callback) {
        String filePath = CFL.getUploadFilePath();
        File logFile = new File(filePath);

        // With no log file the method returns without calling the callback, so the listener is
        // never told.
        if (!logFile.exists()) {
            System.out.println("File does not exist!");
            return;
        }

        String appId = Integer.toString(GameConfig.getAppId());
        String userId = GameConfig.getUserId();
        // Whole seconds since the epoch as a decimal string: 1700000000999 ms becomes
        // "1700000000".
        String timestamp = Long.toString(System.currentTimeMillis() / 1000L);

        String creator = "unknown";

        // With the block below, task_desc is "unknown" when gUserInfo or its creator is null,
        // "null" when the name is empty, and the name otherwise.
        String userName;
        if (CFGameSDK.gUserInfo != null && CFGameSDK.gUserInfo.creator != null) {
            userName = CFGameSDK.gUserInfo.name;
        } else {
            CFL.error("CFGame_CFGameSDKInternal", "gUserInfo is null!");
            userName = "unknown";
        }

        String taskDesc;
        if (userName.isEmpty()) {
            taskDesc = "null";
        } else {
            UserInfo nameInfo = CFGameSDK.gUserInfo;
            if (nameInfo != null && nameInfo.creator != null) {
                taskDesc = nameInfo.name;
            } else {
                CFL.error("CFGame_CFGameSDKInternal", "gUserInfo is null!");
                taskDesc = "unknown";
            }
        }

        // creator follows the same pattern: "unknown" when gUserInfo or its creator is null,
        // "null" when the creator is empty, and the creator id otherwise.
        UserInfo creatorInfo = CFGameSDK.gUserInfo;
        String creatorId;
        if (creatorInfo == null || (creatorId = creatorInfo.creator) == null) {
            CFL.error("CFGame_CFGameSDKInternal", "gUserInfo is null!");
            creatorId = "unknown";
        }

        if (!creatorId.isEmpty()) {
            UserInfo latestInfo = CFGameSDK.gUserInfo;
            if (latestInfo != null && latestInfo.creator != null) {
                creator = latestInfo.creator;
            } else {
                CFL.error("CFGame_CFGameSDKInternal", "gUserInfo is null!");
            }
        } else {
            creator = "null";
        }

        // The name field repeats the log file's name, and the file part is sent as raw
        // octet-stream bytes.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name", logFile.getName())
                .addFormDataPart("file", logFile.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), logFile))
                .addFormDataPart("app_id", appId)
                .addFormDataPart("user_id", userId)
                .addFormDataPart("timestamp", timestamp)
                .addFormDataPart("task_desc", taskDesc)
                .addFormDataPart("creator", creator)
                .build();

        // The upload has its own host; a debug client sends it to the given host.
        Request request = new Request.Builder()
                .url(logUploadUrl)
                .post(body)
                .build();

        CFL.debug("CFGame_CFGameService", "reqLogUpload requestUrl :  " + request.url().toString());
        // The callback keeps this instance so it can resubmit, and keeps the file so it can delete
        // it after an accepted upload.
        httpClient.newCall(request).enqueue(new LogUploadCallback(this, callback, logFile));
    }
}
