/*
 * Stand-in for Xiaomi Push's message (com.xiaomi.mipush.sdk.MiPushMessage), which no registry here
 * serves. Only the members the app reads.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;
    private int notifyId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
