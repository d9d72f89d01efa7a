/*
 * Implements IPushManager over Huawei's HMS push SDK. register fetches a token once on an IO
 * coroutine and hands non-empty tokens to PushManagerWrapper. unregister clears the started flag
 * and deletes the token in the background. Topics go through HmsMessaging subscribe and
 * unsubscribe, while the alias methods do nothing.
 */
package com.welbelio.push.huawei

import android.app.Application
import android.content.Context
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.welbelio.push.IPushManager
import com.welbelio.push.PushManagerWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import platform.util.log

/**
 * App id passed to both getToken and deleteToken.
 */
private const val HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID"

class HuaweiPushManager : IPushManager {

    override val type: String
        get() = "HUAWEI"

    /**
     *  初始化
     */
    override fun init(application: Application) {
        //  全域的AutoInit设置
        HmsMessaging.getInstance(application).isAutoInitEnabled = true
    }

    override fun register(context: Context) {
        // isStart guards against repeated calls: only the first call after construction or after
        // unregister launches a fetch.
        if (!isStart) {
            log("HuaweiPushManager register ")
            isStart = true
            mScope.launch {
                // An ApiException from getToken becomes null, which is logged and then not stored.
                val token = try {
                    HmsInstanceId.getInstance(context).getToken(HUAWEI_APP_ID, "HCM")
                } catch (e: ApiException) {
                    null
                }
                log("=AAA=", "HuaweiPushManager register token = $token")
                if (!token.isNullOrEmpty()) {
                    PushManagerWrapper.token = token
                }
            }
        }
    }

    /**
     *  注销
     */
    override fun unregister(context: Context) {
        isStart = false
        mScope.launch {
            try {
                HmsInstanceId.getInstance(context).deleteToken(HUAWEI_APP_ID)
            } catch (e: ApiException) {
            }
        }
    }

    /**
     *  设置别名
     */
    override fun setAlias(context: Context, alias: String) {

    }

    /**
     *  取消设置别名
     */
    override fun unsetAlias(context: Context, alias: String) {

    }

    /**
     *  设置话题Topic
     */
    override fun setTopic(context: Context, topic: String) {
        // Only the subscribe result is logged, from the completion listener; unsetTopic does not
        // observe its unsubscribe result.
        HmsMessaging.getInstance(context).subscribe(topic).addOnCompleteListener { task ->
            val isSuccess = task.isSuccessful
            val exception = task.exception
            log("huawei setTopic topic = $topic success = $isSuccess error = ${exception?.message}")
        }
    }

    /**
     *  取消话题Topic
     */
    override fun unsetTopic(context: Context, topic: String) {
        HmsMessaging.getInstance(context).unsubscribe(topic)
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later register or
     * unregister calls can still launch.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var isStart = false
}
