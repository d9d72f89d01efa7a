/*
 * Stand-in for Huawei HMS Push Kit's topic and auto-init API (com.huawei.hms.push.HmsMessaging),
 * which no registry here serves. Only the members the app calls. There is no push service: the
 * auto-init flag is kept, and topic (un)subscriptions complete unsuccessfully with an ApiException.
 */
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public final class HmsMessaging {
    private static HmsMessaging instance;
    private boolean autoInitEnabled;

    private HmsMessaging() {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public Task<Void> subscribe(String topic) {
        return Task.failed(new ApiException(ApiException.NO_PUSH_SERVICE, "HMS push service is not available"));
    }

    public Task<Void> unsubscribe(String topic) {
        return Task.failed(new ApiException(ApiException.NO_PUSH_SERVICE, "HMS push service is not available"));
    }
}
