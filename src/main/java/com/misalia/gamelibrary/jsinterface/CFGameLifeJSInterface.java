/*
 * Receives lifecycle calls from the game page running in a CFGWebView and passes most of them to
 * the static listener CFGameSDK.gCFGameLifecycle, logging a warning and skipping the call when
 * that listener is null. Most methods are one-way notices, but canStartGame and preJoinGame ask
 * the listener for a boolean and send it back to the page through callbackJs under the given
 * callbackId. getGameloadProgress keeps the highest load percentage seen in progressFrog, so
 * values only count while they rise, and it starts over at 100. Game-state strings go to
 * GameStateDispatcher instead of the listener, and the four sound methods forward only when
 * GameConfig's voice path is "local".
 */
package com.misalia.gamelibrary.jsinterface;

import static com.misalia.gamelibrary.CFGameSDK.gCFGameLifecycle;

import android.webkit.JavascriptInterface;

import com.misalia.EmptyMarkerC;
import com.misalia.ValueHolder;
import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.GameConfig;
import com.misalia.gamelibrary.GameStateDispatcher;
import com.misalia.gamelibrary.module.CFGameMsg;
import com.misalia.gamelibrary.utils.CFCoreUtils;
import com.misalia.gamelibrary.utils.CFL;
import com.misalia.gamelibrary.view.webview.CFGWebView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 游戏生命周期通知的JS接口通知
 */
public class CFGameLifeJSInterface extends CFBaseJsInterface {
    /**
     * Highest whole load percentage accepted so far in the current load; getGameloadProgress
     * ignores any value not above it, and it goes back to 0 at 100 or through resetProgress.
     */
    private int progressFrog = 0;
    public CFGameLifeJSInterface(CFGWebView webView) {
        super(webView);
    }

    //******************************************************************************************
    //****************************************game state********************************************
    //******************************************************************************************

    @JavascriptInterface
    public void gameSendScreenshot(String sharetxt, String base64) {
        // Only the call is logged, not the base64 payload.
        CFL.info(TAG, "gameSendScreenshot(),base64:");
        if (null != CFGameSDK.gCFGameLifecycle) {
            CFGameSDK.gCFGameLifecycle.onGameScreenShotBaseData(sharetxt, base64);
         } else {
             CFL.warn("CFGame_CFGameSDKInternal", "onGameScreenShotBase64 is null!");
        }
    }

    @JavascriptInterface
    public void gameStateChange(String gameWaveStatus) {
        CFL.info(TAG, "gameStateChange() dataJson:" + gameWaveStatus);
        // The raw string goes on unparsed and without a listener check; GameStateDispatcher
        // decides how to handle it.
        GameStateDispatcher.dispatch(gameWaveStatus);
    }

    @JavascriptInterface
    public void playerStateChange(String dataJson) {
        CFL.info(TAG, "playerStateChange() dataJson：" + dataJson);
        if (null == CFGameSDK.gCFGameLifecycle) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
            return;
        }
        // The JSON is expected to carry state, data and uid fields; malformed JSON makes Gson
        // throw here.
        CFGameMsg.CFGameData gameData = new Gson().fromJson(dataJson, CFGameMsg.CFGameData.class);
        String state = gameData.state;
        String dataStr = gameData.data;
        String dataUserId = gameData.uid;
        // A missing uid is sent as "" so the listener always gets a non-null user id; state and
        // data may still be null.
        if (null == dataUserId) {
            dataUserId = "";
        }
        CFGameSDK.gCFGameLifecycle.onPlayerStateChangeState(state, dataUserId, dataStr);
    }

    @JavascriptInterface
    public void cancelPrepare(String data) {
        CFL.info(TAG, "cancelPrepare(),userId:" + data);
        if(gCFGameLifecycle == null) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
            return;
        }

        gCFGameLifecycle.onCancelPrepare(data);
    }

    @JavascriptInterface
    public void gameLoadFail() {
        CFL.error(TAG, "gameLoadFail()!");
        if(gCFGameLifecycle == null) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
            return;
        }

        gCFGameLifecycle.onGameLoadFail();
    }

    @JavascriptInterface
    public void gameLoadSuccess() {
       //游戏全部Load完成
        CFL.info(TAG, "gameLoadSuccess()!");
        // The EmptyMarkerC marker is sent before the null check, so its receivers hear of the
        // finished load even when no lifecycle listener is set.
        CFCoreUtils.send(new EmptyMarkerC());
        if(gCFGameLifecycle == null) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
            return;
        }

        gCFGameLifecycle.onGameDidFinishLoad();
    }

    @JavascriptInterface
    public void gameOver(String data) {
        CFL.info(TAG, "gameOver()");
        if(gCFGameLifecycle == null) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
            return;
        }

        // The data argument from the page is not passed on.
        gCFGameLifecycle.onGameOver();
    }

    @JavascriptInterface
    public void gamePrepare(String data) {
        CFL.info(TAG, "gamePrepare(),userId:" + data);
        if(gCFGameLifecycle == null) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
            return;
        }

        gCFGameLifecycle.onGamePrepare(data);
    }

    @JavascriptInterface
    public void getGameloadProgress(float num) {
        // Truncates the float percentage, e.g. 24.9 becomes 24.
        int progress = (int) num;
        // Only a strictly higher whole percentage is handled; a repeat or lower value (24.2 after
        // 24.9) is dropped, so each whole step is handled at most once per load.
        if(progressFrog < progress){
            progressFrog = progress;
            // Only values in the bands 1–3, 23–27, 48–52, 72–77 and 98–100 reach the listener,
            // which thins out progress notices; the test uses the raw float, so 27.5 counts as
            // step 27 but falls outside its band and is not forwarded.
            if((num >= 1 && num <= 3) || (num >= 23 && num <= 27) || (num >= 48 && num <= 52) || (num >= 72 && num <= 77) || (num >= 98 && num <= 100)){
                if(CFGameSDK.gCFGameLifecycle == null) {
                    CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
                }else{
                    HashMap map=new HashMap();
                    map.put("progress", progress);
                    // Becomes {"progress":25} and is sent under the state
                    // cf_game_call_game_load_progress.
                    String data =new Gson().toJson(map);
                    CFGameSDK.gCFGameLifecycle.onGameStateChangeState("cf_game_call_game_load_progress", data);
                }
            }
            // Zeroing at 100 lets the next load count up from 0 again; the ValueHolder posted
            // below still carries 100.
            if(progress == 100){
                resetProgress();
            }
            // Every accepted step is posted here through sendSticky, not just the banded ones sent
            // to the listener.
            CFCoreUtils.sendSticky(new ValueHolder(progress));
        }
    }

    /**
     * Lets a new load be tracked from 0 even if the previous one never reported 100.
     */
    public void resetProgress(){
        progressFrog = 0;
    }

    @JavascriptInterface
    public void gameTerminated(String data) {
        CFL.info(TAG, "gameTerminated(),userId:" + data);
        if(gCFGameLifecycle == null) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
            return;
        }

    }

    @JavascriptInterface
    public void onGamePurchaseResult(int code, String orderId) {
        CFL.info(TAG, "onGamePurchaseResult(),code:" + code + ",orderId:" + orderId);
        if(gCFGameLifecycle == null) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
            return;
        }

        gCFGameLifecycle.onGamePurchaseResult(code, orderId);
    }

    @JavascriptInterface
    public void onSeatAvatarTouch(String uid, int pos) {
        CFL.info(TAG, "onSeatAvatarTouch(),userId:" + uid + ",seatIndex:" + pos);

        if(gCFGameLifecycle == null) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
            return;
        }

        gCFGameLifecycle.onSeatAvatarTouch(uid, pos);
    }

    @JavascriptInterface
    public void quitGame(String data) {
         CFL.info(TAG, "quitGame(),userId:" + data);
    }


    @JavascriptInterface
    public void canStartGame(String data, String callbackId) {
        CFL.info(TAG, "canStartGame(),userId:" + data);
        HashMap map = new HashMap();
        // Defaults to false, so with no listener the page is told it cannot start; the reply is
        // still code 0 "success".
        boolean canStart = false;

        if(gCFGameLifecycle == null) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
        }else{
            canStart = gCFGameLifecycle.onCanStartGame(data);
        }

        map.put("can_start", canStart);
        // The page receives {"can_start": ...} wrapped by getResultJson under callbackId.
        callbackJs(callbackId, getResultJson(0, "success", map));
    }

    @JavascriptInterface
    public void preJoinGame(String data1, int data2, String callbackId) {
        CFL.info(TAG, "preJoinGame(),userId:" + data1 + ", seat:" + data2);
        HashMap map = new HashMap();
        // Defaults to true, unlike canStartGame, so with no listener the page treats the player as
        // ready.
        boolean isReady = true;

        if(gCFGameLifecycle == null) {
            CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
        }else{
            isReady = gCFGameLifecycle.onPreJoinGame(data1, data2);
        }

        map.put("is_ready", isReady);
        callbackJs(callbackId, getResultJson(0, "success", map));
    }

    @JavascriptInterface
    public void reportGameSeats(String data) {
        CFL.info(TAG, "reportGameSeats(),data:" + data);
    }

    @JavascriptInterface
    public void onGameMusicStartPlay(int id ,String musicUrl ,Boolean isLoop ) {
        CFL.info(TAG, "onGameMusicStartPlay(),musicId:" + id +",musicUrl:" + musicUrl +",isLoop:" + isLoop);
        // Sound calls are forwarded only when the voice path is "local"; otherwise they are just
        // logged.
        if(GameConfig.getVoicePath().equals("local")){
            if(gCFGameLifecycle == null) {
                CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
                return;
            }
            gCFGameLifecycle.onGameMusicStartPlay(id,musicUrl,isLoop);
        }
    }

    @JavascriptInterface
    public void onGameMusicStopPlay(int id) {
        CFL.info(TAG, "onGameMusicStopPlay(),musicId:" + id);
        // Same "local" gate as onGameMusicStartPlay.
        if(GameConfig.getVoicePath().equals("local")){
            if(gCFGameLifecycle == null) {
                CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
                return;
            }
            gCFGameLifecycle.onGameMusicStopPlay(id);
        }
    }

    @JavascriptInterface
    public void onGameEffectSoundStartPlay(int id, String soundUrl, Boolean isLoop ) {
        CFL.info(TAG, "onGameEffectSoundStartPlay(),soundId:" + id + ",soundUrl:" + soundUrl + ",isLoop:" + isLoop);
        // Same "local" gate as onGameMusicStartPlay.
        if(GameConfig.getVoicePath().equals("local")){
            if(gCFGameLifecycle == null) {
                CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
                return;
            }
            gCFGameLifecycle.onGameEffectSoundStartPlay(id,soundUrl,isLoop);
        }
    }

    @JavascriptInterface
    public void onGameEffectSoundStopPlay(int id) {
        CFL.info(TAG, "onGameEffectSoundStopPlay(),soundId:" + id);
        // Same "local" gate as onGameMusicStartPlay.
        if(GameConfig.getVoicePath().equals("local")){
            if(gCFGameLifecycle == null) {
                CFL.warn("CFGame_CFGameSDKInternal", "gCFGameLifecycle is null!");
                return;
            }
            gCFGameLifecycle.onGameEffectSoundStopPlay(id);
        }
    }
}
