package com.misalia.gamelibrary.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.misalia.EmptyMarkerC;
import com.misalia.GameLoader;
import com.misalia.GameWebViewClient;
import com.misalia.TipsTimerTask;
import com.misalia.TipsView;
import com.misalia.gamelibrary.GameConfig;
import com.misalia.gamelibrary.jsinterface.CFGameLifeJSInterface;
import com.misalia.gamelibrary.jsinterface.CFOpenApiJSInterface;
import com.misalia.gamelibrary.utils.CFCoreUtils;
import com.misalia.gamelibrary.utils.CFFP;
import com.misalia.gamelibrary.utils.CFL;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * The web view a room game runs in. It exposes the game's JS interfaces (window.CFGameLife,
 * window.CFOpenApi), injects the bridge script once per page, and shows loading tips while the
 * game takes long to load.
 */
public class CFGWebView extends WebView {
    private static final String TAG = "CFGame_CFGWebView";
    private static final long TIPS_DELAY = 10_000L;

    /**
     * The loading view over the page while the game loads; released by its owner.
     */
    private View a;

    public boolean jsInjected = false;
    public boolean gameLoaded = false;
    public int pageState = 0;
    public String gameSource = "";
    public String loadType = "";
    public int gameId = 0;

    public int tipsShowCount = 0;
    public Timer tipsTimer = null;
    public boolean tipsDisabled = false;
    public TipsView tipsView = null;
    public Map<String, Object> tipsConfig = new HashMap<>();
    public Map<String, Object> tipsOptions = new HashMap<>();

    /**
     * The page reports its game loaded (CFGameLifeJSInterface.gameLoadSuccess sends EmptyMarkerC):
     * no more tips.
     */
    private final CFCoreUtils.Listener loadListener = event -> {
        if (event instanceof EmptyMarkerC) {
            gameLoaded = true;
            cancelTipsTimer();
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public CFGWebView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        setWebViewClient(new GameWebViewClient(this));
        addJavascriptInterface(new CFGameLifeJSInterface(this), "CFGameLife");
        addJavascriptInterface(new CFOpenApiJSInterface(this), "CFOpenApi");
        tipsConfig.put("TipsOne", "游戏加载中，请稍候…");
        tipsConfig.put("TipsTwo", "加载较慢，点击重试");
    }

    /**
     * Loads game gameId from url, once per id and url; the current game id goes to GameConfig.
     */
    public void loadGame(int gameId, String url) {
        if (CFFP.empty(url) || (gameId == this.gameId && url.equals(gameSource))) {
            return;
        }
        CFL.info(TAG, "loadGame gid:" + gameId + ", url:" + url);
        this.gameId = gameId;
        GameConfig.setCurrentGameId(gameId);
        tipsShowCount = 0;
        new GameLoader(this, url).loadUrlGame();
        startTipsTimer();
    }

    /**
     * Restarts the tip timer: if the game has not loaded when it fires, a tip is shown.
     */
    public void startTipsTimer() {
        cancelTipsTimer();
        tipsTimer = new Timer();
        tipsTimer.schedule(new TipsTimerTask(this), TIPS_DELAY);
    }

    public void cancelTipsTimer() {
        if (tipsTimer != null) {
            tipsTimer.cancel();
            tipsTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CFCoreUtils.register(loadListener);
        // Restarts the timer a detach cancelled; with the tips view already shown there was none,
        // and a new tick would add a second view.
        if (tipsTimer == null && gameId != 0 && !gameLoaded && tipsView == null) {
            startTipsTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        CFCoreUtils.unregister(loadListener);
        cancelTipsTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Tells the page that the native bridge is there, once its first resources load.
     */
    public static void injectJs(CFGWebView webView, WebView view) {
        CFL.info(TAG, "injectJs, source:" + webView.gameSource + ", type:" + webView.loadType);
        view.evaluateJavascript("window.CFGameNativeReady && window.CFGameNativeReady();", null);
    }
}
