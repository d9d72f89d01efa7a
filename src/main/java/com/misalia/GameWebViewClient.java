/*
 * Drives JavaScript injection for a CFGWebView around page loads. onPageStarted clears jsInjected,
 * gameLoaded and pageState for each new page. onLoadResource then calls CFGWebView.injectJs on the
 * first matching resource, and the flag limits this to one injection per page. http and https
 * links load in the same view with the flag cleared, and other schemes get the default handling.
 */
package com.misalia;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.misalia.gamelibrary.utils.CFFP;
import com.misalia.gamelibrary.utils.CFL;
import com.misalia.gamelibrary.view.webview.CFGWebView;

public final class GameWebViewClient extends WebViewClient {

    public final CFGWebView webView;

    public GameWebViewClient(CFGWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        CFL.info("CFGame_CFGWebView", "onLoadResource:" + url);
        super.onLoadResource(view, url);
        // Once jsInjected is true, later resources on the same page skip the extension check.
        if (!this.webView.jsInjected) {
            CFL.info("CFGame_CFGWebView", "checkToInjectJs:" + url);
            // Inject the JS once the page starts loading its first script or resource file
            if (!CFFP.empty(url) && (url.endsWith(".js") || url.endsWith(".css") || url.endsWith(".json") || url.endsWith(".bin")
                    || url.endsWith(".wasm"))) {
                this.webView.jsInjected = true;
                CFGWebView.injectJs(this.webView, view);
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        CFL.info("CFGame_CFGWebView", "onPageStarted:" + url);
        super.onPageStarted(view, url, bitmap);
        this.webView.jsInjected = false;
        this.webView.gameLoaded = false;
        this.webView.pageState = 0;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        CFL.info("CFGame_CFGWebView", "onPageFinished:" + url);
        super.onPageFinished(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        CFL.info("CFGame_CFGWebView", "should url loading:" + url);
        // startsWith("http") also matches https. An empty URL or any other scheme falls to
        // WebViewClient's default.
        if (CFFP.empty(url) || !url.startsWith("http")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        this.webView.jsInjected = false;
        view.loadUrl(url);
        // Returning true tells the WebView this client already started the navigation with
        // loadUrl.
        return true;
    }
}
