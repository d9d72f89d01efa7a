/*
 * Runs once on the Timer's background thread. It cancels and clears the web view's tipsTimer and,
 * if the game has not loaded, posts a TipsDisplayTask with the TipsOne entry to the main thread,
 * where toasts and views are created.
 */
package com.misalia;

import android.os.Handler;
import android.os.Looper;

import com.misalia.gamelibrary.view.webview.CFGWebView;

import java.util.TimerTask;

public final class TipsTimerTask extends TimerTask {
    public final CFGWebView webView;

    public TipsTimerTask(CFGWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        if (this.webView.tipsTimer != null) {
            this.webView.tipsTimer.cancel();
            this.webView.tipsTimer = null;
        }
        if (!this.webView.gameLoaded) {
            new Handler(Looper.getMainLooper()).post(new TipsDisplayTask(this.webView, this.webView.tipsConfig.get("TipsOne").toString()));
        }
    }
}
