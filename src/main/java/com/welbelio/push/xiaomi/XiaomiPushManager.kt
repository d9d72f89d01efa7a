/*
 * Adapts MiPushClient to IPushManager. type returns the constructor's pushType. init does nothing,
 * so MiPush starts only in register, which uses the fixed app id and key fields. The register
 * result is handled in XiaomiPushReceiver.onReceiveRegisterResult. The alias and topic calls pass
 * null as the category and get no result back here.
 */
package com.welbelio.push.xiaomi

import android.app.Application
import android.content.Context
import com.welbelio.push.IPushManager
import com.xiaomi.mipush.sdk.MiPushClient
import platform.util.log

class XiaomiPushManager(private val pushType: String) : IPushManager {

    private val mAppId = "YOUR_MI_PUSH_APP_ID"
    private val mAppKey = "YOUR_MI_PUSH_APP_KEY"

    override val type: String
        get() = pushType

    override fun init(application: Application) {
    }

    override fun register(context: Context) {
        MiPushClient.registerPush(context, mAppId, mAppKey)
    }

    override fun unregister(context: Context) {
        MiPushClient.unregisterPush(context)
    }

    override fun setAlias(context: Context, alias: String) {
        MiPushClient.setAlias(context, alias, null)
    }

    override fun unsetAlias(context: Context, alias: String) {
        MiPushClient.unsetAlias(context, alias, null)
    }

    override fun setTopic(context: Context, topic: String) {
        MiPushClient.subscribe(context, topic, null)
        log("xiaomi setTopic $topic")
    }

    override fun unsetTopic(context: Context, topic: String) {
        MiPushClient.unsubscribe(context, topic, null)
    }
}
