/*
 * Stand-in for vivo Push's notification message (com.vivo.push.model.UPSNotificationMessage), which
 * no registry here serves. Only the members the app reads.
 */
package com.vivo.push.model;

public class UPSNotificationMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
