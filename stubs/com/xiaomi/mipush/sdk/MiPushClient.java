/*
 * Stand-in for Xiaomi Push's client API (com.xiaomi.mipush.sdk.MiPushClient), which no registry
 * here serves. Only the members the app calls. There is no push service behind it: registration
 * never completes, so no register result, token or message reaches the receiver.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }

    public static void subscribe(Context context, String topic, String category) {
    }

    public static void unsubscribe(Context context, String topic, String category) {
    }
}
