package com.misalia.gamelibrary;

import android.content.Context;

import com.misalia.gamelibrary.module.CFGameList;
import com.misalia.gamelibrary.utils.CFL;

import java.util.ArrayList;
import java.util.List;

/**
 * What the running game asks for (ids, tokens, room, language), read from the SDK's state: the
 * platform info given to initSDK, the user given to setUserInfo, the access token the game server
 * issued and the biz callback.
 */
public final class GameConfig {
    private static final String TAG = "CFGame_GameConfig";

    private static int currentGameId = 0;
    private static String asrToken = "";
    private static String configData = "";
    private static String voicePath = "";
    private static List<CFGameList.GameInfo> gameList = new ArrayList<>();

    private GameConfig() {
    }

    public static int getAppId() {
        return CFGameSDK.gPlatformInfo == null ? 0 : CFGameSDK.gPlatformInfo.code;
    }

    public static String getLanguage() {
        return CFGameSDK.gPlatformInfo == null ? "" : CFGameSDK.gPlatformInfo.message;
    }

    public static String getUserId() {
        return CFGameSDK.gUserInfo == null ? "" : CFGameSDK.gUserInfo.uid;
    }

    /**
     * The access token the game server issued for the user ("" before one arrives).
     */
    public static String getAccessToken() {
        return CFGameSDK.gUserInfo == null ? "" : CFGameSDK.gUserInfo.token;
    }

    public static String getToken() {
        return getAccessToken();
    }

    public static void setAccessToken(String token, long leftTime, int tokenType, String name, String creator) {
        if (CFGameSDK.gUserInfo == null) {
            CFL.error(TAG, "gUserInfo is null!");
            return;
        }
        CFGameSDK.gUserInfo.setUserToken(token, leftTime, tokenType, name, creator);
        if (CFGameSDK.gCFLoginCallback != null) {
            CFGameSDK.gCFLoginCallback.onLoginSuccess();
        }
    }

    public static int getClientId() {
        return getAppId();
    }

    public static String getClientUid() {
        return getUserId();
    }

    public static int getCid() {
        return getAppId();
    }

    public static String getUid() {
        return getUserId();
    }

    public static int getGid() {
        return currentGameId;
    }

    public static int getCurrentGameId() {
        return currentGameId;
    }

    public static void setCurrentGameId(int gameId) {
        currentGameId = gameId;
    }

    /**
     * The room the host app is in, from the biz callback ("" without one).
     */
    public static String getRid() {
        if (CFGameSDK.gCFCallback == null) {
            return "";
        }
        String roomId = CFGameSDK.gCFCallback.onGetCurrentRoomId();
        return roomId == null ? "" : roomId;
    }

    public static boolean getRoomOwner() {
        return CFGameSDK.gCFCallback != null && CFGameSDK.gCFCallback.onIsRoomOwner();
    }

    /**
     * The channel's extra data from the token reply.
     */
    public static String getExt() {
        return configData;
    }

    public static void setConfigData(String channelExt) {
        configData = channelExt == null ? "" : channelExt;
    }

    public static String getVoicePath() {
        return voicePath;
    }

    public static void setAsrToken(String token) {
        asrToken = token == null ? "" : token;
    }

    public static String getAsrToken() {
        return asrToken;
    }

    public static void setGameList(List<CFGameList.GameInfo> list) {
        gameList = list == null ? new ArrayList<>() : list;
    }

    public static List<CFGameList.GameInfo> getGameList() {
        return gameList;
    }

    /**
     * The application context games are started from; null before initSDK.
     */
    public static Context getApplicationUrl() {
        return CFGameSDK.gApplication;
    }

    /**
     * A failed server answer: the login callback hears it.
     */
    public static void notifyError(int code, String msg) {
        CFL.error(TAG, "notifyError code:" + code + ", msg:" + msg);
        if (CFGameSDK.gCFLoginCallback != null) {
            CFGameSDK.gCFLoginCallback.onLoginFail(code, msg);
        }
    }

    public static void handleError(int code, String msg) {
        notifyError(code, msg);
    }
}
