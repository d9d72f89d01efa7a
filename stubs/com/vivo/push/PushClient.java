/*
 * Stand-in for vivo Push's client (com.vivo.push.PushClient), which no registry here serves. Only
 * the members the app calls. There is no push service: every action answers its listener on the
 * main thread with NOT_SUPPORTED, no regId is ever issued and no topic is ever set.
 */
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public final class PushClient {
    /** The device has no vivo push service. */
    public static final int NOT_SUPPORTED = 101;

    private static PushClient instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    private void answer(IPushActionListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onStateChanged(NOT_SUPPORTED));
        }
    }

    public void turnOnPush(IPushActionListener listener) {
        answer(listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        answer(listener);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        answer(listener);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        answer(listener);
    }

    public void setTopic(String topic, IPushActionListener listener) {
        answer(listener);
    }

    public void delTopic(String topic, IPushActionListener listener) {
        answer(listener);
    }

    public String getRegId() {
        return null;
    }

    public List<String> getTopics() {
        return Collections.emptyList();
    }
}
