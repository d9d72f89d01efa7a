/*
 * A static facade through which a host app drives an embedded game SDK. initSDK stores the
 * Application, builds the platform info holder, the engine controller and a main-looper handler,
 * and registers an activity lifecycle listener. setUserInfo then records the user and
 * asynchronously requests an access token. Most entry points check first that the SDK is
 * initialised (gGameEngine non-null) and often that a user is set (gUserInfo non-null). They then
 * send an event object through CFCoreUtils.send, change a field on the engine, or start a game
 * activity or HTTP call. Host callbacks live in static fields that releaseSDK clears, and
 * pause/resume keep a timestamp in SharedPreferences to decide when to reset the session.
 */
package com.misalia.gamelibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.misalia.ActivityLifecycleListener;
import com.misalia.AppPausedEvent;
import com.misalia.AppResumedEvent;
import com.misalia.AsrStateNotifier2;
import com.misalia.AsrEngineController;
import com.misalia.AsrRefreshHandler;
import com.misalia.AsrStateNotifier;
import com.misalia.CodeMessageHolder;
import com.misalia.FinishGameWindowEvent;
import com.misalia.GameListDialog;
import com.misalia.GamePreloadEngine;
import com.misalia.GameReloadEvent;
import com.misalia.GetTokenCallback;
import com.misalia.IntHolder;
import com.misalia.JoinGameEvent;
import com.misalia.PauseGameEvent;
import com.misalia.PlayGameEvent;
import com.misalia.QuitGameEvent;
import com.misalia.RecognitionHandler;
import com.misalia.RefreshUserInfoEvent;
import com.misalia.ServerApiClient;
import com.misalia.SpeechRecognitionEngine;
import com.misalia.StringHolder;
import com.misalia.TerminateGameEvent;
import com.misalia.UserInfo;
import com.misalia.gamelibrary.event.GameLifecycleEvent;
import com.misalia.gamelibrary.interfaces.ICFGameListCallback;
import com.misalia.gamelibrary.module.CFGameList;
import com.misalia.gamelibrary.module.CFGetToken;
import com.misalia.gamelibrary.utils.CFCoreUtils;
import com.misalia.gamelibrary.utils.CFFP;
import com.misalia.gamelibrary.utils.CFL;
import com.misalia.gamelibrary.view.act.CFGameActivity;
import com.google.gson.Gson;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state is held in static fields, so every caller shares one configuration; initSDK must run
 * before the other methods do anything beyond logging an error.
 */
public class CFGameSDK {
    /**
     * Null means the SDK is not initialised, and most public methods return early on it. Either
     * initSDK overload replaces it and releaseSDK nulls it.
     */
    static AsrEngineController gGameEngine;
    /**
     * Null means no user is set; showGameListDialog, the start-game methods, the list and preload
     * methods, and the pause/resume hooks return early while it is null. setUserInfo assigns it,
     * even with empty strings for an empty uid.
     */
    public static UserInfo gUserInfo;
    /**
     * Created lazily by registerActivityLifecycleCallback and nulled by
     * unregisterActivityLifecycleCallback, so the same object is registered and later removed.
     */
    private static Application.ActivityLifecycleCallbacks gActivityLifecycleCallbacks;
    static Application gApplication;
    public static ICFLogger gCFLogger;
    public static ICFBizCallback gCFCallback;
    public static ICFLoginCallback gCFLoginCallback;
    public static ICFRTCCallback gCFRTCCallback;
    public static ICFGameLifecycle gCFGameLifecycle;
    public static ICFReportStatsEventCallback gCFReportStatsEventCallback;
    /**
     * Holds the appId and language given to initSDK; setLanguage later overwrites its message
     * field.
     */
    static CodeMessageHolder gPlatformInfo;
    public static ICFPreloadGameCallback gCFPreloadGameCallback;
    /**
     * Main-looper handler created at init; releaseSDK removes its pending messages with what 1
     * before dropping it.
     */
    public static Handler mHandler;
    public static String TAG = "CFGame_CFGameSDK";
    static CFL cfl;

    /**
     * Commands the host sends to a running game. Each method logs, returns if the SDK is not
     * initialised, and otherwise forwards an event through CFCoreUtils.send; the ASR methods
     * instead work on the engine's speechEngine.
     */
    public static class GameLifecycleApi {

        public static void gameStart() {
            CFL.debug(TAG, "game Start");
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            CFCoreUtils.send(new GameLifecycleEvent.StartGame());
        }

        public static void gameSoundSet(boolean isOpen) {
            CFL.debug(TAG, "game Sound Set：" + isOpen);
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            CFCoreUtils.send(new GameLifecycleEvent.GameSoundSet(isOpen));
        }

        /**
         * Does nothing until gameASRInitWithList has created a speechEngine; otherwise it hands a
         * fresh RecognitionHandler to the static recognizeOnce.
         */
        public static void gameASRStop() {
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            if (gGameEngine.speechEngine == null) {
                return;
            }
            SpeechRecognitionEngine.recognizeOnce(new RecognitionHandler());
        }

        /**
         * A null buffer or a size of zero or less is rejected before the engine is touched. Audio
         * is dropped silently when no ASR session has been started.
         */
        public static void gameASRPushAudioData(ByteBuffer audioData, int size) {
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            if (audioData == null || size <= 0) {
                CFL.error(TAG, "pushAudioData 参数有误");
                return;
            }
            SpeechRecognitionEngine engine = gGameEngine.speechEngine;
            if (engine == null) {
                return;
            }
            engine.writeAudio(audioData, size, new AsrStateNotifier());
        }

        /**
         * Starts a speech recognition session for the given word list, which must be non-null.
         */
        public static void gameASRInitWithList(List<String> list, ICFASRStartCallback callback) {
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            // An empty list creates no engine and never calls the callback; the game is only told
            // that the ASR state is true, and the method returns.
            if (list.size() == 0) {
                String data = "{\"state\":\"cf_app_call_asr_state\",\"data\":{\"state\":true}}";
                CFL.debug(TAG, "appNotifyStateChange :" + data);
                // Posting to the main looper makes the send run on the main thread even when this
                // is called from a worker thread.
                new android.os.Handler(Looper.getMainLooper()).post(() -> {
                    CFCoreUtils.send(new StringHolder(data));
                });
                return;
            }
            // Replaces any previous speechEngine and installs a static refresh handler bound to
            // this engine on the main looper. It then requests an ASR token, and the result
            // reaches the caller's callback through AsrStateNotifier2 and the holder wrapping it.
            AsrEngineController engine = gGameEngine;
            AsrStartCallbackHolder adapter = new AsrStartCallbackHolder(callback);
            engine.speechEngine = new SpeechRecognitionEngine(list);
            AsrEngineController.asrHandler = new AsrRefreshHandler(engine, Looper.getMainLooper());
            AsrStateNotifier2 authCallback = new AsrStateNotifier2(adapter);
            ServerApiClient.requestAsrToken(authCallback);
        }

        public static void gameBackgroundMusicSet(boolean isOpen) {
            CFL.debug(TAG, "game Background Music Set：" + isOpen);
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            CFCoreUtils.send(new GameLifecycleEvent.GameBackgroundMusicSet(isOpen));
        }

        public static void setPlayerRole(int role) {
            CFL.debug(TAG, "setPlayerRole()：" + role);
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            // Only roles 1 and 2 pass through; any other value, such as 5 or -1, is sent as 0.
            int passRole = 0;
            if (role == 1 || role == 2) {
                passRole = role;
            }
            CFCoreUtils.send(new IntHolder(passRole));
        }

        public static void playerRemoveWithUid(String uid) {
            CFL.debug(TAG, "player Remove With Uid：" + uid);
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            CFCoreUtils.send(new GameLifecycleEvent.KickOutPlayer(uid));
        }

        public static void joinGame(int gameId) {
            CFL.debug(TAG, "joinGame()：" + gameId);
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            CFCoreUtils.send(new JoinGameEvent(gameId));
        }

        public static void quitGame() {
            CFL.debug(TAG, "quitGame()");
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            CFCoreUtils.send(new QuitGameEvent());
        }

        public static void terminateGame() {
            CFL.debug(TAG, "terminateGame()");
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            CFCoreUtils.send(new TerminateGameEvent());
        }

        public static void playGame() {
            CFL.debug(TAG, "playGame()");
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            CFCoreUtils.send(new PlayGameEvent());
        }

        public static void pauseGame() {
            CFL.debug(TAG, "pauseGame()");
            if (gGameEngine == null) {
                CFL.error(TAG, "game sdk is not init!");
                return;
            }
            CFCoreUtils.send(new PauseGameEvent());
        }
    }

    /**
     * Host-supplied log sink stored by setLogger; only the first one set is kept until releaseSDK.
     */
    public interface ICFLogger {
        void onDebug(String tag, String content);

        void onError(String tag, String content);

        void onInfo(String tag, String content);

        void onWarn(String tag, String content);
    }

    /**
     * Set by each setUserInfo call, which replaces any earlier instance.
     */
    public interface ICFLoginCallback {
        void onLoginSuccess();

        void onLoginFail(int code, String error);

        void onRefreshToken(String token);
    }

    public interface ICFRTCCallback {
        boolean onCFGamePushSelfRTC(boolean closeAction);

        boolean onCFGamePullOtherRTC(String uid, boolean closeAction);
    }

    public interface ICFGameSoundCallback {
        void onGetGameSound(List<CFGameList.AudioInfo> gameSounds);
    }

    public interface ICFReportStatsEventCallback {
        void onReportStatsEvent(String jsonString, int code, String msg);
    }

    public interface ICFPreloadGameCallback {
        void onPreLoadGameSuccess(String gameId, int count);
    }

    /**
     * Queries and page actions the host answers for the game; registered once through
     * setBizCallback.
     */
    public interface ICFBizCallback {
        void onGamePageClose();

        boolean onIsRoomOwner();

        void onOpenChargePage();

        void openPlatformPage(String event, String jsonString);

        String onGetCurrentRoomId();

        CFRect onWindowSafeArea();

        String onGetGameConfig(String jsonString);
    }

    /**
     * Safe-area edges and a minimum scale returned by onWindowSafeArea; all fields are public and
     * mutable.
     */
    public static class CFRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public float scaleMinLimit;

        public CFRect(int left, int top, int right, int bottom, float scaleMinLimit) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.scaleMinLimit = scaleMinLimit;
        }
    }
    public interface ICFASRStartCallback {
        void onAsrStart(int code, String msg);
    }

    /**
     * Game events and queries delivered to the host; registered once through setCFGameLifecycle.
     */
    public interface ICFGameLifecycle {
        boolean onCanStartGame(String jsonString);

        void onGameDidFinishLoad();

        void onGameLoadFail();

        void onGameOver();

        void onGamePrepare(String jsonString);

        void onCancelPrepare(String jsonString);

        void onGamePurchaseResult(int code, String data);

        int onGameEffectSoundStartPlay(int expressionValue, String name, Boolean isLoop);

        int onGameEffectSoundStopPlay(int soundId);

        int onGameMusicStartPlay(int expressionValue, String name, Boolean isLoop);

        int onGameMusicStopPlay(int soundId);

        void onPlayerStateChangeState(String stateName, String uid, String jsonString);

        void onGameStateChangeState(String stateName, String jsonString);

        void onSeatAvatarTouch(String uid, int buttonIndex);

        void onGameScreenShotBaseData(String ogId, String base64String);

        boolean onPreJoinGame(String gameId, int isSpectator);
    }

    /**
     * Checks run in this order: initialised, user set, non-empty access token, non-null activity.
     * The first that fails logs and returns without showing anything.
     */
    public static void showGameListDialog(Activity activity) {
        CFL.debug(TAG, "show Game List Dialog.");
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        if (gUserInfo == null) {
            CFL.error(TAG, "game sdk is not login!");
            return;
        }
        if (CFFP.empty(GameConfig.getAccessToken())) {
            CFL.error("CFGame_CFGameApi", "please setUserInfo first!");
            return;
        }
        if (activity == null) {
            CFL.error("CFGame_CFGameApi", "showGameListDialog activity is null!");
            return;
        }
        new GameListDialog(activity).show();
    }

    /**
     * Does no argument checks: application must be non-null because getApplicationContext is
     * called on it straight away. Calling it again replaces the holder, engine and handler. This
     * overload always passes true as the engine's last argument.
     */
    public static void initSDK(Application application, int appId, String isObroad, String area, boolean isProduce) {
        gApplication = application;
        CFL.setContext(gApplication.getApplicationContext());
        CFL.debug(TAG, "init CF SDK version:1.8.4.8.1, appId:" + appId + ", language:" + isObroad + ",area:" + area + ", product:" + isProduce);
        gPlatformInfo = new CodeMessageHolder(appId, isObroad);
        gGameEngine = new AsrEngineController(isProduce, area, gApplication.getApplicationContext(), true);
        mHandler = new SdkMainHandler(Looper.getMainLooper());
        registerActivityLifecycleCallback(gApplication);
    }

    /**
     * Requires a non-null application, language and area and a non-zero appId. If any is missing,
     * only an error is logged and all existing state is left unchanged. Unlike the other overload,
     * it passes model.isGameSoundPlay to the engine and logs after setup.
     */
    public static void initSDK(CFGameInitSDKModel model) {
        if(model.application != null && model.appId != 0 && model.language != null && model.area != null) {
            gApplication = model.application;
            CFL.setContext(gApplication.getApplicationContext());
            gPlatformInfo = new CodeMessageHolder(model.appId, model.language);
            gGameEngine = new AsrEngineController(model.isProduct, model.area, model.application.getApplicationContext(), model.isGameSoundPlay);
            mHandler = new SdkMainHandler(Looper.getMainLooper());
            registerActivityLifecycleCallback(gApplication);
            CFL.debug(TAG, "init CF SDK version:1.8.4.8.1, appId:" + model.appId + ", language:" + model.language + ",area:" + model.area + ", product:" + model.isProduct + ", isGameSoundPlay:" + model.isGameSoundPlay);
        } else {
            CFL.error(TAG, "参数不正确或者为空");
        }
    }

    /**
     * Tears down in an order that matters: the lifecycle listener is unregistered while
     * gApplication is still set, and preload calls are cancelled before the preload engine is
     * dropped. gCFReportStatsEventCallback and gCFPreloadGameCallback are left as they are.
     */
    public static void releaseSDK() {
        CFL.debug(TAG, "release CF SDK.");
        unregisterActivityLifecycleCallback(gApplication);
        gApplication = null;
        gPlatformInfo = null;
        gUserInfo = null;
        if (gGameEngine != null) {
            gGameEngine.serverApiClient = null;
            GamePreloadEngine preloadEngine = gGameEngine.preloadEngine;
            if (preloadEngine.pendingDownloads.isEmpty()) {
                CFL.error("CFGame_CFGamePreloadGameEngine", "no download task");
            } else {
                // Each map value is an in-flight OkHttp Call keyed by game id; cancel stops its
                // download.
                for (Map.Entry entry : (Set<Map.Entry>) preloadEngine.pendingDownloads.entrySet()) {
                    Call call = (Call) entry.getValue();
                    if (call != null) {
                        call.cancel();
                    }
                }
            }
            gGameEngine.preloadEngine = null;
        }
        gGameEngine = null;
        gCFLogger = null;
        gCFCallback = null;
        gCFGameLifecycle = null;
        gCFLoginCallback = null;
        gCFRTCCallback = null;
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler = null;
        }
        // Stopping the log file comes last so the messages above are still written.
        CFL.stopLogFile();
    }

    /**
     * Runs the same checks as startHalfWindowGame: initialised, user set, access token present,
     * gameId above 0, non-empty URL and a non-null application value.
     * GameConfig.getApplicationUrl() is passed to the Intent(Context, Class) constructor, so it
     * must return a Context.
     */
    public static void startFullWindowGame(Activity activity, int gameId, String gameUrl) {
        CFL.debug(TAG, "start Full Window Game.");
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        if (gUserInfo == null) {
            CFL.error(TAG, "game sdk is not login!");
            return;
        }
        if (CFFP.empty(GameConfig.getAccessToken())) {
            CFL.error("CFGame_CFGameApi", "please setUserInfo first!");
            return;
        }
        if (gameId <= 0) {
            CFL.error("CFGame_CFGameApi", "game id is invalid!");
            return;
        }
        if (CFFP.empty(gameUrl)) {
            CFL.error("CFGame_CFGameApi", "game url is empty!");
            return;
        }
        if (GameConfig.getApplicationUrl() == null) {
            CFL.error("CFGame_CFGameApi", "application url is empty!");
            return;
        }

        // Recording the game id before launch makes onAppPaused and onAppResumed forward pause and
        // resume events to the game.
        GameConfig.setCurrentGameId(gameId);
        Intent intent = new Intent(GameConfig.getApplicationUrl(), CFGameActivity.class);
        intent.putExtra("CFG_GAME_ID", gameId);
        intent.putExtra("CFG_URL", gameUrl);
        intent.putExtra("CFG_HALF_WINDOW", false);
        activity.startActivity(intent);
    }

    /**
     * Identical to startFullWindowGame except that CFG_HALF_WINDOW is true.
     */
    public static void startHalfWindowGame(Activity activity, int gameId, String url) {
        CFL.debug(TAG, "start Half Window Game.");
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        if (gUserInfo == null) {
            CFL.error(TAG, "game sdk is not login!");
            return;
        }
        if (CFFP.empty(GameConfig.getAccessToken())) {
            CFL.error("CFGame_CFGameApi", "please setUserInfo first!");
            return;
        }
        if (gameId <= 0) {
            CFL.error("CFGame_CFGameApi", "game id is 0!");
            return;
        }
        if (CFFP.empty(url)) {
            CFL.error("CFGame_CFGameApi", "game url is empty!");
            return;
        }
        if (GameConfig.getApplicationUrl() == null) {
            CFL.error("CFGame_CFGameApi", "application url is empty!");
            return;
        }

        GameConfig.setCurrentGameId(gameId);
        Intent intent = new Intent(GameConfig.getApplicationUrl(),  CFGameActivity.class);
        intent.putExtra("CFG_GAME_ID", gameId);
        intent.putExtra("CFG_URL", url);
        intent.putExtra("CFG_HALF_WINDOW", true);
        activity.startActivity(intent);
    }

    /**
     * Only stores a mode on the engine: 2 when isLeft is true, otherwise 3. Nothing is sent to the
     * game here.
     */
    public static void showCloseButton(boolean isLeft) {
        CFL.debug(TAG, "show Close Button.");
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        if (isLeft) {
            gGameEngine.closeButtonMode = 2;
        } else {
            gGameEngine.closeButtonMode = 3;
        }
    }

    /**
     * Stores the string on the engine for later use; nothing is sent to the game by this call.
     */
    public static void sentExtToGame(String defaultExtString) {
        CFL.debug(TAG, "set Ext :" + defaultExtString);
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        gGameEngine.ext = defaultExtString;
    }

    /**
     * Overwrites the language that initSDK placed in gPlatformInfo's message field.
     */
    public static void setLanguage(String language) {
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        CFL.debug(TAG, "set Language :" + language);
        gPlatformInfo.message = language;
    }

    /**
     * Asks the game to reload user data through a RefreshUserInfoEvent; requires only
     * initialisation.
     */
    public static void refreshUserInfo() {
        CFL.debug(TAG, "refresh User Info.");
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        CFCoreUtils.send(new RefreshUserInfoEvent());
    }

    public static void gameReload() {
        CFL.debug(TAG, "game Reload");
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        CFCoreUtils.send(new GameReloadEvent());
    }

    /**
     * The given login callback always replaces the earlier one. An empty uid stores a UserInfo
     * with empty strings and makes no request, so later user checks pass while the access token
     * stays empty.
     */
    public static void setUserInfo(String clientUserId, String userToken, ICFLoginCallback cfLoginCallback) {
        CFL.debug(TAG, "set user info uid: " + clientUserId);
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        if (gCFLoginCallback != null) {
            gCFLoginCallback = null;
        }
        gCFLoginCallback = cfLoginCallback;
        String code = "";
        if (CFFP.empty(clientUserId)) {
            gUserInfo = new UserInfo("", "");
            return;
        }
        gUserInfo = new UserInfo(clientUserId, userToken);
        if (gGameEngine != null) {
            // Without a service client no token is requested, though gUserInfo has already been
            // replaced.
            if (gGameEngine.serverApiClient == null) {
                CFL.error("CFGame_CFGameApi", "mService is null!");
                return;
            }
            // The request takes its client ids from GameConfig and its code from the UserInfo just
            // built. userToken is kept only in that UserInfo.
            CFGetToken.GetTokenReq req = new CFGetToken.GetTokenReq();
            req.c_id = GameConfig.getClientId();
            req.c_uid = GameConfig.getClientUid();
            if (gUserInfo == null) {
                CFL.error("CFGame_CFGameSDKInternal", "gUserInfo is null!");
            } else {
                code = gUserInfo.accountName;
            }
            req.code = code;
            req.version = "1.8.4.8.1";
            Gson gson = ServerApiClient.gson;
            // The body is the request serialised to JSON with the shared Gson and posted to
            // baseUrl plus "/get_token". enqueue runs it asynchronously, so this method returns
            // before any token arrives and GetTokenCallback handles the result.
            Request request = new Request.Builder().url(ServerApiClient.baseUrl + "/get_token")
                    .post(RequestBody.create(ServerApiClient.jsonMediaType, gson.toJson(req))).build();
            CFL.debug("CFGame_CFGameService", "reqAccessToken request : " + request.url().toString());
            ServerApiClient.httpClient.newCall(request).enqueue(new GetTokenCallback());
        }
    }

    /**
     * A null application logs and skips registration. The listener is created once and reused
     * while gActivityLifecycleCallbacks stays set.
     */
    private static void registerActivityLifecycleCallback(Application application) {
        CFL.info(TAG, "register activity lifecycle callback.");
        if (application == null) {
            CFL.error(TAG, "application is null!");
            return;
        }
        if (gActivityLifecycleCallbacks == null) {
            gActivityLifecycleCallbacks = new ActivityLifecycleListener();
        }
        application.registerActivityLifecycleCallbacks(gActivityLifecycleCallbacks);
    }

    /**
     * The listener is nulled even when application is null, so the next registration creates a new
     * one.
     */
    private static void unregisterActivityLifecycleCallback(Application application) {
        CFL.info(TAG, "unregister activity lifecycle callback.");
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(gActivityLifecycleCallbacks);
        }
        gActivityLifecycleCallbacks = null;
    }

    /**
     * The first call wins, even with a null argument. Later calls are ignored until releaseSDK
     * clears the field; setBizCallback, setRTCCallback and setCFGameLifecycle follow the same
     * rule.
     */
    public static void setLogger(ICFLogger logger) {
        if (gCFLogger == null) {
            CFL.debug(TAG, "set CF SDK logger.");
            gCFLogger = logger;
        }
    }

    /**
     * Logs through android.util.Log when uninitialised but still returns CFL's path rather than
     * stopping.
     */
    public static String getLogFilePath() {
        if (gGameEngine == null) {
            Log.e(TAG, "game sdk is not init!");
        }
        CFL.debug(TAG, "get Log File Path ");
        return CFL.getLogFilePath();
    }

    /**
     * Requires initialisation and a user; the engine loads the list and reports through the
     * callback.
     */
    public static void getGameList(ICFGameListCallback callback) {
        CFL.debug(TAG, "get Game List.");
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        if (gUserInfo == null) {
            CFL.error(TAG, "game sdk is not login!");
            return;
        }
        gGameEngine.loadGameList(callback);
    }

    /**
     * Same checks as getGameList; the engine loads the sounds for gameId and reports them through
     * the callback.
     */
    public static void getGameAudioList(int gameId, ICFGameSoundCallback callback) {
        CFL.debug(TAG, "get Game Audio List");
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        if (gUserInfo == null) {
            CFL.error(TAG, "game sdk is not login!");
            return;
        }
        gGameEngine.loadGameAudioList(gameId, callback);
    }

    public static void setBizCallback(ICFBizCallback cfCallback) {
        if (gCFCallback == null) {
            CFL.debug(TAG, "set CF SDK business callback.");
            gCFCallback = cfCallback;
        }
    }

    public static void setRTCCallback(ICFRTCCallback cfRTCCallback) {
        if (gCFRTCCallback == null) {
            CFL.debug(TAG, "set CF SDK RTC callback.");
            gCFRTCCallback = cfRTCCallback;
        }
    }

    public static void setCFGameLifecycle(ICFGameLifecycle lifecycle) {
        if (gCFGameLifecycle == null) {
            CFL.debug(TAG, "set CF SDK game lifecycle callback.");
            gCFGameLifecycle = lifecycle;
        }
    }

    /**
     * Unlike the other setters, this one overwrites the field on every call, including with null.
     */
    public static void setReportStatsEventListener(ICFReportStatsEventCallback cbk) {
        gCFReportStatsEventCallback = cbk;
    }

    /**
     * Builds the JSON by concatenation. stateName goes inside quotes without escaping, so it must
     * not contain quotes. jsonValue is inserted raw and must itself be valid JSON: "mic" and
     * {"on":true} give {"state":"mic","data":{"on":true}}.
     */
    public static void appNotifyStateChange(String stateName, String jsonValue) {
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        String data = "{\"state\":\"" + stateName + "\",\"data\":" + jsonValue + "}";
        CFL.debug(TAG, "appNotifyStateChange :" + data);
        CFCoreUtils.send(new StringHolder(data));
    }

    public static void finishGameWindow() {
        CFL.debug(TAG, "finish Game Window.");
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        CFCoreUtils.send(new FinishGameWindowEvent());
    }

    public static void setGameVoicePath(String wavFilePath) {
        CFL.debug(TAG, "set Game Voice Path :" + wavFilePath);
        if (gPlatformInfo == null) {
            CFL.error(TAG, "gPlatformInfo is null!");
        }
    }

    /**
     * The callback is stored before any check, so it is replaced even when the call then returns
     * early. An empty id list logs and returns.
     */
    public static void preloadGameList(List<Long> preloadGameIds, ICFPreloadGameCallback cbk) {
        CFL.debug(TAG, "preload Game List " + preloadGameIds);
        gCFPreloadGameCallback = cbk;
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        if (gUserInfo == null) {
            CFL.error(TAG, "game sdk is not login!");
            return;
        }
        if (preloadGameIds.isEmpty()) {
            CFL.error(TAG, "gameId list is null!");
            return;
        }
        gGameEngine.preloadGames(preloadGameIds);
    }

    /**
     * Returns early when there are no pending downloads. Otherwise each id is looked up by its
     * decimal string, for example 1005L as "1005", and ids with no pending call are skipped.
     */
    public static void cancelPreloadGame(List<Long> gameIds) {
        CFL.debug(TAG, "cancel preload Game ");
        if (gGameEngine == null) {
            CFL.error(TAG, "game sdk is not init!");
            return;
        }
        if (gUserInfo == null) {
            CFL.error(TAG, "game sdk is not login!");
            return;
        }
        if (gameIds.isEmpty()) {
            CFL.error(TAG, "gameId list is null!");
            return;
        }
        GamePreloadEngine preloadEngine = gGameEngine.preloadEngine;
        if (preloadEngine.pendingDownloads.isEmpty()) {
            CFL.error("CFGame_CFGamePreloadGameEngine", "no download task");
            return;
        }
        for (Long gameId : gameIds) {
            long id = gameId;
            Call call = (Call) preloadEngine.pendingDownloads.get(String.valueOf(id));
            if (call != null) {
                CFL.info("CFGame_CFGamePreloadGameEngine", "cancel preload game : " + id);
                call.cancel();
            }
        }
    }

    /**
     * Does nothing until a user is set. The game gets a resume event only while a current game id
     * is recorded.
     */
    public static void onAppResumed(Activity activity) {
        if (gUserInfo == null) {
            return;
        }
        if (GameConfig.getCurrentGameId() != 0) {
            CFCoreUtils.send(new AppResumedEvent());
        }
        long currentTime = System.currentTimeMillis() / 1000;
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("CFGame", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a resume with no stored pause never resets. For example, a
        // pause at 1000 s and a resume at 1700 s gives 700, which is above 600 and resets the
        // session.
        long lastPausedTime = sp.getLong("CFGameAppPausedTime", 0);
        // Reset the session after more than ten minutes in the background
        if (lastPausedTime > 0 && currentTime - lastPausedTime > 600) {
            gGameEngine.resetSession();
            return;
        }
        System.out.println("app 进入后台 不超过十分钟 不操作");
    }

    /**
     * Does nothing until a user is set. Sends a pause event to a current game and stores the time
     * in seconds under the key that onAppResumed reads.
     */
    public static void onAppPaused(Activity activity) {
        if (gUserInfo == null) {
            return;
        }
        CFL.info(TAG, "onAppPaused getCurrentGameId :" + GameConfig.getCurrentGameId());
        if (GameConfig.getCurrentGameId() != 0) {
            CFCoreUtils.send(new AppPausedEvent());
        }
        long currentTime = System.currentTimeMillis() / 1000;
        // Both hooks use the application context and the "CFGame" file, so they read and write the
        // same value whichever activity calls them. apply writes in the background.
        SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("CFGame", Context.MODE_PRIVATE).edit();
        editor.putLong("CFGameAppPausedTime", currentTime);
        editor.apply();
    }
}
