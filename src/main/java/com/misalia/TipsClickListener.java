package com.misalia;

import com.misalia.gamelibrary.view.webview.CFGWebView;

/**
 * A tap on the tips view removes it and loads the game again from its source.
 */
public final class TipsClickListener implements TipsView.OnTipsClickListener {
    public final CFGWebView webView;

    public TipsClickListener(CFGWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onTipsClick() {
        if (webView.tipsView != null) {
            webView.removeView(webView.tipsView);
            webView.tipsView = null;
        }
        webView.tipsShowCount = 0;
        webView.reload();
        webView.startTipsTimer();
    }
}
