/*
 * Stand-in for ThinkingData's analytics SDK (cn.thinkingdata.analytics.TDAnalytics), which no
 * registry here serves. Only the members the app calls. Nothing is sent anywhere: the account and
 * super properties are kept in memory so reads give back what was set; events and user
 * properties are dropped.
 */
package cn.thinkingdata.analytics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class TDAnalytics {
    private static String accountId;
    private static final JSONObject superProperties = new JSONObject();

    private TDAnalytics() {
    }

    /** Nothing is sent anywhere, so the project and its receiver are not kept. */
    public static void init(Context context, String appId, String serverUrl) {
    }

    public static synchronized void login(String id) {
        accountId = id;
    }

    public static synchronized void logout() {
        accountId = null;
    }

    public static synchronized void clearSuperProperties() {
        Iterator<String> keys = superProperties.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }

    /** A copy, as the SDK hands out: changing it changes nothing until setSuperProperties. */
    public static synchronized JSONObject getSuperProperties() {
        try {
            return new JSONObject(superProperties.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static synchronized void setSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                superProperties.put(key, properties.get(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public static void track(String eventName, JSONObject properties) {
    }

    public static void timeEvent(String eventName) {
    }

    public static void userSet(JSONObject properties) {
    }

    public static void userSetOnce(JSONObject properties) {
    }

    public static void userAdd(JSONObject properties) {
    }
}
