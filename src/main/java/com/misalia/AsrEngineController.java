package com.misalia;

import android.content.Context;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.GameConfig;
import com.misalia.gamelibrary.interfaces.ICFGameListCallback;
import com.misalia.gamelibrary.module.CFGameList;
import com.misalia.gamelibrary.utils.CFCoreUtils;
import com.misalia.gamelibrary.utils.CFL;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The SDK's engine, made by initSDK: the game server client, the preload engine and, once
 * gameASRInitWithList runs, the speech engine; plus the close button mode and the ext string the
 * game reads.
 */
public final class AsrEngineController {
    private static final String TAG = "CFGame_CFGameEngine";

    /**
     * Refreshes the speech token (message 1); replaced by each gameASRInitWithList.
     */
    public static AsrRefreshHandler asrHandler;
    /**
     * The speech token request in flight; cleared when it fails.
     */
    public static Object currentRequest;

    public final boolean isProduce;
    public final String area;
    public final Context context;
    public final boolean isGameSoundPlay;

    public ServerApiClient serverApiClient;
    public GamePreloadEngine preloadEngine;
    public SpeechRecognitionEngine speechEngine;
    public int closeButtonMode = 1;
    public String ext = "";

    public AsrEngineController(boolean isProduce, String area, Context context, boolean isGameSoundPlay) {
        this.isProduce = isProduce;
        this.area = area;
        this.context = context;
        this.isGameSoundPlay = isGameSoundPlay;
        // Debug builds may set the game server's host under the app's KV_GAME_SERVER, as they set the API host under KV_HOST.
        this.serverApiClient = new ServerApiClient(context.getSharedPreferences("MAIN", Context.MODE_PRIVATE)
                .getString("KV_GAME_SERVER", "https://test.game-server.example"), !isProduce);
        this.preloadEngine = new GamePreloadEngine(context);
    }

    /**
     * The channel's games from the last token reply.
     */
    public void loadGameList(ICFGameListCallback callback) {
        if (callback == null) {
            return;
        }
        if (CFGameSDK.gUserInfo == null) {
            callback.onError(-1, "game sdk is not login!");
            return;
        }
        callback.onSuccess(GameConfig.getGameList());
    }

    /**
     * The game list first, then the sounds of game gameId.
     */
    public void loadGameAudioList(int gameId, CFGameSDK.ICFGameSoundCallback callback) {
        loadGameList(new GameSoundListCallback(this, gameId, callback));
    }

    /**
     * The server's list carries no sounds for a game, so the answer is an empty list.
     */
    public void getGameSound(int gameId, CFGameSDK.ICFGameSoundCallback callback) {
        if (callback != null) {
            callback.onGetGameSound(new ArrayList<CFGameList.AudioInfo>());
        }
    }

    /**
     * Downloads each listed game that the game list knows into the preload folder; a download
     * already running for a game is left alone.
     */
    public void preloadGames(List<Long> gameIds) {
        if (preloadEngine == null || ServerApiClient.httpClient == null) {
            CFL.error(TAG, "preload engine is not ready!");
            return;
        }
        for (Long id : gameIds) {
            String gameId = String.valueOf(id);
            if (preloadEngine.pendingDownloads.containsKey(gameId)) {
                continue;
            }
            for (CFGameList.GameInfo info : GameConfig.getGameList()) {
                if (info != null && info.g_id == id && info.g_url != null && !info.g_url.isEmpty()) {
                    String saveDir = preloadEngine.getGameRootDir() + File.separator + gameId;
                    Call call = ServerApiClient.httpClient.newCall(new Request.Builder().url(info.g_url).build());
                    preloadEngine.pendingDownloads.put(gameId, call);
                    call.enqueue(new GameDownloadCallback(preloadEngine, gameId, saveDir, info.g_url));
                    break;
                }
            }
        }
    }

    /**
     * After a long time in the background: the game page reloads and the user info is refreshed.
     */
    public void resetSession() {
        CFL.info(TAG, "reset session");
        CFCoreUtils.send(new GameReloadEvent());
        CFCoreUtils.send(new RefreshUserInfoEvent());
    }
}
