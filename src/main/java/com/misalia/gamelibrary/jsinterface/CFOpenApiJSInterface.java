/*
 * Answers the game page's open-API requests. getBaseInfo and getWindowSafeArea build a map and
 * return it to the page through callbackJs with code 0 and "success". The other methods pass page
 * requests on to the static host callback CFGameSDK.gCFCallback. Base info comes from GameConfig
 * and the WebView's current size, plus a game config string fetched from gCFCallback by cid when
 * one is given. When gCFCallback is null, calls log an error and then either fall back to defaults
 * or do nothing.
 */
package com.misalia.gamelibrary.jsinterface;

import static com.misalia.gamelibrary.CFGameSDK.gCFCallback;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.GameConfig;
import com.misalia.gamelibrary.utils.CFL;
import com.misalia.gamelibrary.view.webview.CFGWebView;

import java.util.HashMap;

public class CFOpenApiJSInterface extends CFBaseJsInterface {
    public CFOpenApiJSInterface(CFGWebView webView) {
        super(webView);
    }

    //******************************************************************************************
    //****************************************OpenApi********************************************
    //******************************************************************************************
    /**
     * Cocos端H5通过此接口获取游戏基础信息
     * @param callbackId 标识当前call JS的Id
     * @param cid 用于获取游戏配置的ID
     */
    @JavascriptInterface
    public void getBaseInfo(String callbackId,String cid) {
        Log.d("getBaseInfo",cid);
        HashMap<String, Object> booster = new HashMap<String, Object>();
        // A JavaScript undefined arrives as the string "undefined", and in that case no config
        // lookup is made.
        if (!cid.equals("undefined")) {
            String config = "";
            if (gCFCallback == null) {
                CFL.error("CFGame_CFGameSDKInternal", "gCFCallback is null!");
            } else {
                config = gCFCallback.onGetGameConfig(cid);
            }

            // A null or empty config, which includes the case with no callback, yields the same
            // map as the "undefined" branch, with no "config" key.
            if (config == null || config.isEmpty()) {
                booster.put("cid", GameConfig.getCid());
                booster.put("gid", GameConfig.getGid());
                booster.put("uid", GameConfig.getUid());
                booster.put("token", GameConfig.getToken());
                // The version is a fixed string, not read from GameConfig.
                booster.put("version", "1.8.4.8.1");
                booster.put("language", GameConfig.getLanguage());
                booster.put("rid", GameConfig.getRid());
                // Sent as "widthxheight" in pixels and read at call time, e.g. "1080x1920", or
                // "0x0" before the view is laid out.
                booster.put("window", getWindowSize());
                booster.put("room_owner", GameConfig.getRoomOwner());
                booster.put("ext", GameConfig.getExt());
                booster.put("voice_path", GameConfig.getVoicePath());

                callbackJs(callbackId, getResultJson(0, "success", booster));
            } else {
                try {
                    CFL.info(TAG, String.format("getBaseInfo(),invokeId: %s", callbackId));
                    booster.put("cid", GameConfig.getCid());
                    booster.put("gid", GameConfig.getGid());
                    booster.put("uid", GameConfig.getUid());
                    booster.put("token", GameConfig.getToken());
                    booster.put("version", "1.8.4.8.1");
                    booster.put("language", GameConfig.getLanguage());
                    booster.put("rid", GameConfig.getRid());
                    booster.put("window", getWindowSize());
                    booster.put("room_owner", GameConfig.getRoomOwner());
                    booster.put("ext", GameConfig.getExt());
                    booster.put("voice_path", GameConfig.getVoicePath());
                    // A backslash is put before every double quote in the config, so {"a":1} is
                    // sent as {\"a\":1}.
                    booster.put("config", config.replace("\"", "\\\""));
                    callbackJs(callbackId, getResultJson(0, "success", booster));
                } catch (Exception ex) {
                    // Any exception while building or sending is rethrown unchecked, so it leaves
                    // the bridge method instead of being swallowed.
                    throw new RuntimeException(ex);
                }
            }
        }else{
            CFL.info(TAG, String.format("getBaseInfo(),invokeId: %s", callbackId));
                booster.put("cid", GameConfig.getCid());
                booster.put("gid", GameConfig.getGid());
                booster.put("uid", GameConfig.getUid());
                booster.put("token", GameConfig.getToken());
                booster.put("version", "1.8.4.8.1");
                booster.put("language", GameConfig.getLanguage());
                booster.put("rid", GameConfig.getRid());
                booster.put("window", getWindowSize());
                booster.put("room_owner", GameConfig.getRoomOwner());
                booster.put("ext", GameConfig.getExt());
                booster.put("voice_path", GameConfig.getVoicePath());

                callbackJs(callbackId, getResultJson(0, "success", booster));
        }
    }

    /**
     * Reads the webView field inherited from CFBaseJsInterface.
     */
    private String getWindowSize() {
        int width = webView.getWidth();
        int height = webView.getHeight();

        return width + "x" + height;
    }

   /**
     * Cocos端H5通过此接口获得获取安全区域
     * @param callbackId 标识当前call JS的Id
     */
    @JavascriptInterface
    public void getWindowSafeArea(String callbackId) {
        CFL.info(TAG, String.format("getWindowSafeArea(),invokeId: %s", callbackId));
        HashMap<String, Object> booster = new HashMap<String, Object>();
        CFGameSDK.CFRect rect;
        if (gCFCallback == null) {
            CFL.error("CFGame_CFGameSDKInternal", "gCFCallback is null!");
            // With no callback, the reply uses a CFRect built from four -1 values and 0.0f, and it
            // still reports code 0 "success".
            rect = new CFGameSDK.CFRect(-1, -1, -1, -1, 0.0f);
        } else {
            rect = gCFCallback.onWindowSafeArea();
        }
        // Covers a callback that returns null, so the field reads below never meet a null rect.
        if (rect == null) {
            rect =  new CFGameSDK.CFRect(-1, -1, -1, -1, 0.0f);
        }
        booster.put("top", rect.top);
        booster.put("left", rect.left);
        booster.put("right", rect.right);
        booster.put("bottom", rect.bottom);
        booster.put("scale_min_limit", rect.scaleMinLimit);
        callbackJs(callbackId, getResultJson(0, "success", booster));
    }

    @JavascriptInterface
    public void openChargePage() {
         CFL.info(TAG, "openChargePage()");
        // These methods take no callbackId, so when they bail out the page gets no reply, only the
        // log line.
        if(gCFCallback == null) {
            CFL.error("CFGame_CFGameSDKInternal", "gCFCallback is null!");
            return;
        }

        gCFCallback.onOpenChargePage();
    }


    @JavascriptInterface
    public void closeGamePage() {
        CFL.info(TAG, "closeGamePage()");
        if(gCFCallback == null) {
            CFL.error("CFGame_CFGameSDKInternal", "gCFCallback is null!");
            return;
        }

        gCFCallback.onGamePageClose();
    }

    @JavascriptInterface
    public void openPlatformPage(String name, String params) {
        CFL.info(TAG, "openPlatformPage()");
        if(gCFCallback == null) {
            CFL.error("CFGame_CFGameSDKInternal", "gCFCallback is null!");
            return;
        }

        gCFCallback.openPlatformPage(name, params);
    }


}
