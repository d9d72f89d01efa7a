/*
 * Forwards MiPush broadcast callbacks to PushManagerWrapper. Pass-through content goes to
 * handlePassThroughMessage. A notification click passes its notifyId and content to
 * handleNotificationClick. Arrivals and permission requests are only logged. A successful register
 * result binds the account's masterId as an alias, subscribes to "all" and stores the returned
 * token. Every handler except onRequirePermissions calls the superclass first and stops on a null
 * message.
 */
package com.welbelio.push.xiaomi

import android.content.Context
import business.account.model.singleton.AccountManager
import com.welbelio.push.PushManagerWrapper
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import platform.util.log

class XiaomiPushReceiver : PushMessageReceiver() {

    override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage?) {
        super.onReceivePassThroughMessage(context, message)
        log("receive xiaomi passThrough message ${message?.content}")
        val safeMessage = message ?: return
        PushManagerWrapper.handlePassThroughMessage(context, safeMessage.content)
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage?) {
        super.onNotificationMessageClicked(context, message)
        log("receive xiaomi notification click message ${message?.content}")
        val safeMessage = message ?: return
        PushManagerWrapper.handleNotificationClick(
            context,
            safeMessage.notifyId,
            safeMessage.content
        )
    }

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage?) {
        super.onNotificationMessageArrived(context, message)
        log("receive xiaomi notification message ${message?.content}")
    }

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage?) {
        super.onReceiveRegisterResult(context, message)

        log("receive xiaomi register message ${message?.command}")
        message ?: return

        val command = message.command

        val arguments = message.commandArguments

        // The first command argument is used as the token; firstOrNull gives null when the list is
        // empty.
        val firstArguments = arguments.firstOrNull()

        // Only a "register" command with resultCode 0 acts; other commands and failures are only
        // logged.
        if (command == "register" && message.resultCode == 0L) {
            PushManagerWrapper.setAlias(context, AccountManager.masterId)
            PushManagerWrapper.setTopic(context, "all")
            // The alias and topic are already requested at this point, even when no token came
            // back; a null or empty argument keeps the previous token.
            if (firstArguments.isNullOrEmpty()) {
                return
            }
            log("receive xiaomi token $firstArguments")
            PushManagerWrapper.token = firstArguments
        }
    }

    override fun onRequirePermissions(context: Context, permissions: Array<out String>?) {
        log("receive xiaomi permissions ${permissions?.contentToString()}")
    }

}
