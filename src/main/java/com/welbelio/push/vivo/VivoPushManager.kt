/*
 * Adapts the vivo PushClient to IPushManager. init starts the client on the Application, and
 * register turns push on and stores the regId in PushManagerWrapper.token. The alias and topic
 * methods forward to the client and log the result codes. The isRegister flag stops repeated
 * turnOnPush calls until unregister's callback clears it.
 */
package com.welbelio.push.vivo

import android.app.Application
import android.content.Context
import com.welbelio.push.IPushManager
import com.welbelio.push.PushManagerWrapper
import com.vivo.push.PushClient
import platform.util.log

class VivoPushManager : IPushManager {
    override val type: String
        get() = "VIVO"

    override fun init(application: Application) {
        log("VivoPushManager init ")
        PushClient.getInstance(application).initialize()
    }

    /**
     * Set before turnOnPush, not in its callback, so a second register while the first is pending
     * is skipped; it stays true even on a failed result, and only unregister resets it.
     */
    private var isRegister = false

    override fun register(context: Context) {
        log("vivo register ")
        if (!isRegister) {
            isRegister = true
            PushClient.getInstance(context).turnOnPush {
                // Only result 0 reads regId; any other code leaves the stored token unchanged.
                if (it == 0) {
                    PushManagerWrapper.token = PushClient.getInstance(context).regId
                }
                log("register vivo  push result $it")
            }
        }
    }

    override fun unregister(context: Context) {
        log("vivo unregister ")
        PushClient.getInstance(context).turnOffPush {
            log("unregister vivo push result $it")
            // Cleared whatever the result code, so register can call turnOnPush again even after a
            // failed turn-off.
            isRegister = false
        }
    }

    override fun setAlias(context: Context, alias: String) {
        PushClient.getInstance(context.applicationContext).bindAlias(alias) {
            log("set vivo alias result $it")
        }
    }

    override fun unsetAlias(context: Context, alias: String) {
        PushClient.getInstance(context.applicationContext).unBindAlias(alias) {
            log("unset vivo alias result $it")
        }
    }

    override fun setTopic(context: Context, topic: String) {
        PushClient.getInstance(context.applicationContext).setTopic(topic) {
            // Read inside the callback so the log shows the topic list after the request finished.
            val topics = PushClient.getInstance(context.applicationContext).topics
            log("vivo setTopic topic = $topic code = $it getTopic = ${topics.joinToString()}")
        }
    }

    override fun unsetTopic(context: Context, topic: String) {
        PushClient.getInstance(context.applicationContext).delTopic(topic) {
        }
    }

}
