/*
 * Stand-in for vivo Push's receiver base (com.vivo.push.sdk.OpenClientPushMessageReceiver), which no
 * registry here serves. Only the members the app overrides. No push service sends it anything; the
 * callbacks run only when something calls them.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
