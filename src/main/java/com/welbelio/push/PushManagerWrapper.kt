/*
 * Forwards every IPushManager call to whichever backend is stored in pushManager, so each call
 * does nothing until a backend is assigned, and only register and unregister catch and log
 * exceptions. The token property reports each new, non-empty value to tokenUpdater. Notification
 * clicks cancel the shown notification, then pass their content to schemeHandler.
 */
package com.welbelio.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import library.extension.orFalse
import platform.util.log

/**
 * 推送Manger管理者
 */
object PushManagerWrapper : IPushManager {

    /**
     * Backend that receives every forwarded call; while it is null, type is empty and every call
     * is skipped.
     */
    var pushManager: IPushManager? = null
    var tokenUpdater: ((String) -> Unit)? = null

    var token : String? = null
        set(value) {
            // Only a changed value is stored and reported, so setting the same token twice
            // notifies tokenUpdater once; null or empty values are stored but not reported.
            if(field != value) {
                field = value
                if (!field.isNullOrEmpty()) {
                    tokenUpdater?.invoke(field!!)
                }
            }
        }

    /**
     *  scheme处理
     */
    var schemeHandler: ((Context, String) -> Boolean)? = null


    /**
     * 厂商类型，如 "HUAWEI"
     */
    override val type: String
        get() = pushManager?.type ?: ""

    /**
     *  初始化
     */
    override fun init(application: Application) {
        pushManager?.init(application)
    }

    /**
     *  注册
     */
    override fun register(context: Context) {
        try {
            pushManager?.register(context)
        } catch (e: Exception) {
            log("PushManagerWrapper register ${e.message}")
        }

    }

    /**
     *  解注册
     */
    override fun unregister(context: Context) {
        try {
            pushManager?.unregister(context)
        } catch (e: Exception) {
            log("PushManagerWrapper unregister ${e.message}")
        }
    }

    /**
     * 设置别名
     */
    override fun setAlias(context: Context, alias: String) {
        pushManager?.setAlias(context, alias)
    }

    /**
     * 取消别名
     */
    override fun unsetAlias(context: Context, alias: String) {
        pushManager?.unsetAlias(context, alias)
    }

    /**
     * 设置话题TOPIC
     */
    override fun setTopic(context: Context, topic: String) {
        pushManager?.setTopic(context, topic)
    }

    /**
     * 取消TOPIC
     */
    override fun unsetTopic(context: Context, topic: String) {
        pushManager?.unsetTopic(context, topic)
    }

    // 处理通知栏点击事件
    fun handleNotificationClick(context: Context, notifyId: Int, content: String) {
        // Zero or negative ids skip the cancel, so only a positive id dismisses the notification.
        if (notifyId > 0) {
            val notificationManager =
                context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notifyId)
        }
        startScheme(context, content)
    }

    // 处理透传消息
    fun handlePassThroughMessage(context: Context, content: String) {

    }

    // 处理scheme跳转
    private fun startScheme(context: Context, content: String) {
        val handled = schemeHandler?.invoke(context, content)
        // A null result, which comes back when no handler is set, is logged as false.
        log("scheme $content handled? ${handled.orFalse()}")
    }

}
