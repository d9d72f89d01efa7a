/*
 * Runs on the main thread to show loading tips over a CFGWebView in stages, counted by
 * tipsShowCount. At counts 0 and 1 it shows the message as a short toast, raises the count and
 * starts the tips timer again. From count 2 it stops the timer and, unless tipsDisabled is set,
 * lays a TipsView over the page with a TipsClickListener.
 */
package com.misalia;

import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.misalia.gamelibrary.view.webview.CFGWebView;

public final class TipsDisplayTask implements Runnable {
    public final CFGWebView webView;
    public final String message;

    public TipsDisplayTask(CFGWebView webView, String message) {
        this.webView = webView;
        this.message = message;
    }

    @Override
    public final void run() {
        // After the toast has been shown twice, show the full tips view instead
        if (this.webView.tipsShowCount > 1) {
            // Clearing the timer stops further rounds once the full view has taken over.
            if (this.webView.tipsTimer != null) {
                this.webView.tipsTimer.cancel();
                this.webView.tipsTimer = null;
            }

            if (!this.webView.tipsDisabled) {
                this.webView.tipsView = new TipsView(
                        this.webView.getContext(),
                        this.webView.tipsConfig,
                        this.webView.tipsOptions
                );
                // Params -1, -1 at 0, 0 make the view fill the web view from its top-left corner.
                this.webView.addView(
                        this.webView.tipsView,
                        new AbsoluteLayout.LayoutParams(-1, -1, 0, 0)
                );
                // Raising the tips view keeps it above any other child views.
                this.webView.bringChildToFront(this.webView.tipsView);
                this.webView.tipsView.setOnTipsClickListener(new TipsClickListener(this.webView));
            }
        } else {
            Toast.makeText(
                    this.webView.getContext(),
                    this.message,
                    Toast.LENGTH_SHORT
            ).show();
            this.webView.tipsShowCount++;
            this.webView.startTipsTimer();
        }
    }
}
