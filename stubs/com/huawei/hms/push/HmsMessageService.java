/*
 * Stand-in for Huawei HMS Push Kit's message service (com.huawei.hms.push.HmsMessageService), which
 * no registry here serves. Only the members the app overrides. Without HMS Core nothing delivers a
 * token or a message to it, so its callbacks run only when something calls them.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
