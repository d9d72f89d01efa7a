/*
 * Receives vivo push callbacks. A new regId becomes PushManagerWrapper.token and triggers a
 * subscription to the "all" topic. A clicked notification's content goes to
 * PushManagerWrapper.handleNotificationClick.
 */
package com.welbelio.push.vivo

import android.content.Context
import com.welbelio.push.PushManagerWrapper
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import platform.util.log

class VivoPushReceiver : OpenClientPushMessageReceiver() {

    override fun onReceiveRegId(context: Context, regId: String?) {
        log("receive vivo push token $regId")
        // A null regId is stored as is, replacing any earlier token.
        PushManagerWrapper.token = regId
        PushManagerWrapper.setTopic(context, "all")
    }

    override fun onNotificationMessageClicked(
        context: Context,
        message: UPSNotificationMessage?
    ) {
        log("receive vivo notification message ${message?.content}")
        // A null message is only logged.
        val safeMessage = message ?: return
        PushManagerWrapper.handleNotificationClick(
            context,
            312,
            safeMessage.content
        )
    }
}
