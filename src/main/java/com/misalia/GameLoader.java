/*
 * Starts a game in a CFGWebView, either from a local file or from the URL given at construction,
 * and records the source and the load type ("local" or "url") on the web view.
 */
package com.misalia;

import android.os.Handler;
import android.os.Looper;

import com.misalia.gamelibrary.utils.CFL;
import com.misalia.gamelibrary.view.webview.CFGWebView;

public final class GameLoader {
    public final CFGWebView webView;
    public final String url;

    public GameLoader(CFGWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public final void loadLocalGame(String filePath) {
        CFL.debug("CFGame_CFGWebView", "load local game path:" + filePath);
        // The local load runs later on the main thread, while gameSource and loadType are set at
        // once, so they can show the new source before that load has started.
        new Handler(Looper.getMainLooper()).post(new LocalGameLoadTask(this, filePath));
        this.webView.gameSource = filePath;
        this.webView.loadType = "local";
    }

    public final void loadUrlGame() {
        CFL.debug("CFGame_CFGWebView", "load game url:" + this.url);
        this.webView.loadUrl(url);
        this.webView.gameSource = this.url;
        this.webView.loadType = "url";
    }
}
