package com.misalia.gamelibrary.jsinterface;

import com.google.gson.Gson;
import com.misalia.gamelibrary.view.webview.CFGWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the JS interfaces a CFGWebView exposes: the page calls a method with a callback id, and
 * the answer goes back through window.CFGameCallback(callbackId, result).
 */
public class CFBaseJsInterface {
    protected static final String TAG = "CFGame_JSInterface";
    private static final Gson GSON = new Gson();

    protected final CFGWebView webView;

    public CFBaseJsInterface(CFGWebView webView) {
        this.webView = webView;
    }

    /**
     * {"code":code,"msg":msg,"data":data}
     */
    protected String getResultJson(int code, String msg, Map<String, ?> data) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return GSON.toJson(result);
    }

    /**
     * Runs on the web view's thread; nothing happens once the view is gone.
     */
    protected void callbackJs(String callbackId, String resultJson) {
        final CFGWebView view = webView;
        if (view == null) {
            return;
        }
        final String script = "window.CFGameCallback && window.CFGameCallback(" + GSON.toJson(callbackId) + "," + resultJson + ")";
        view.post(() -> view.evaluateJavascript(script, null));
    }
}
