/*
 * Reads the game id, url and half-window flag from its intent, places a CFGWebView in a root frame
 * and starts loading the game. It listens on CFCoreUtils for FinishGameWindowEvent to close
 * itself. On destroy it unregisters, clears the current game id, stops and destroys the web view,
 * and then tells the host the page closed.
 */
package com.misalia.gamelibrary.view.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misalia.FinishGameWindowEvent;
import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.GameConfig;
import com.misalia.gamelibrary.utils.CFCoreUtils;
import com.misalia.gamelibrary.utils.CFL;
import com.misalia.gamelibrary.view.webview.CFGWebView;

/**
 * Runs a game outside a room page: CFGameSDK.startFullWindowGame / startHalfWindowGame start it
 * with CFG_GAME_ID, CFG_URL and CFG_HALF_WINDOW (the lower half of the screen). finishGameWindow
 * closes it.
 */
public class CFGameActivity extends Activity {
    private static final String TAG = "CFGame_CFGameActivity";

    private CFGWebView webView;

    /**
     * CFCoreUtils delivers on the sender's thread, so finish is moved to the UI thread.
     */
    private final CFCoreUtils.Listener listener = event -> {
        if (event instanceof FinishGameWindowEvent) {
            runOnUiThread(this::finish);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing; loadGame returns early only for an empty url,
        // not for a zero id.
        int gameId = getIntent().getIntExtra("CFG_GAME_ID", 0);
        String url = getIntent().getStringExtra("CFG_URL");
        boolean halfWindow = getIntent().getBooleanExtra("CFG_HALF_WINDOW", false);
        CFL.info(TAG, "open game gid:" + gameId + ", half:" + halfWindow);

        FrameLayout root = new FrameLayout(this);
        webView = new CFGWebView(this);
        FrameLayout.LayoutParams params;
        if (halfWindow) {
            // For example, a 1920 px tall screen gives a 960 px view anchored at the bottom,
            // leaving the upper half to the root frame.
            int height = getResources().getDisplayMetrics().heightPixels / 2;
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        root.addView(webView, params);
        setContentView(root);
        // Registering delivers any stored sticky events at once, so a FinishGameWindowEvent kept
        // by sendSticky would close this window right away.
        CFCoreUtils.register(listener);
        webView.loadGame(gameId, url);
    }

    @Override
    protected void onDestroy() {
        CFCoreUtils.unregister(listener);
        // Resets the id so GameConfig.getGid and getCurrentGameId report no game once this window
        // is gone.
        GameConfig.setCurrentGameId(0);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        // The host hears about the close only after the web view has been destroyed.
        if (CFGameSDK.gCFCallback != null) {
            CFGameSDK.gCFCallback.onGamePageClose();
        }
        super.onDestroy();
    }
}
