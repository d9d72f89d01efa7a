/*
 * Defines the contract a vendor push backend fulfils: a type label, one-time setup with the
 * Application, registering and unregistering the device, and adding or removing aliases and
 * topics, each taking a Context.
 */
package com.welbelio.push

import android.app.Application
import android.content.Context

interface IPushManager {

    /**
     *  类型
     */
    val type: String

    /**
     *  初始化
     */
    fun init(application: Application)

    /**
     *  注册
     */
    fun register(context: Context)

    /**
     *  解注册
     */
    fun unregister(context: Context)

    /**
     * 设置别名
     */
    fun setAlias(context: Context, alias: String)

    /**
     * 取消别名
     */
    fun unsetAlias(context: Context, alias: String)

    /**
     * 设置话题TOPIC
     */
    fun setTopic(context: Context, topic: String)

    /**
     *   取消TOPIC
     */
    fun unsetTopic(context: Context, topic: String)

}
