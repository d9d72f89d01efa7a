/*
 * Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI), which no
 * registry here serves. Only the members the app calls. The settings are kept; the feedback page
 * lives in Alibaba's service, which is not here, so openFeedbackActivity calls its error callback.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import com.alibaba.sdk.android.feedback.callback.IPermissionInterrupt;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class FeedbackAPI {
    private static String appKey;
    private static String appSecret;
    private static JSONObject appExtInfo;
    private static int backIcon;
    private static boolean translucent;
    private static final Map<String, IPermissionInterrupt> permissionInterrupts = new HashMap<>();

    private FeedbackAPI() {
    }

    public static void init(Application application, String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void setTranslucent(boolean value) {
        translucent = value;
    }

    public static void setPermissionInterrupt(String group, IPermissionInterrupt interrupt) {
        permissionInterrupts.put(group, interrupt);
    }

    public static void openFeedbackActivity(Callable<Object> success, Callable<Object> error) {
        if (error != null) {
            try {
                error.call();
            } catch (Exception ignored) {
            }
        }
    }
}
