/*
 * Sets the launcher badge on vivo devices. It reads the OS name and version through reflection on
 * android.os.SystemProperties. Funtouch above version 12 gets a provider call; every other case
 * gets a broadcast. Reflection failures in that read are not caught here and reach the caller, as
 * the @Throws list declares.
 */
package com.welbelio.badger.impl

import android.app.Notification
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.welbelio.badger.HomeBadger
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import platform.util.log

/**
 * Vivo Badge Support
 */
class VivoBadger : HomeBadger() {
	
	@Throws(
		ClassNotFoundException::class,
		IllegalAccessException::class,
		NoSuchMethodException::class,
		InvocationTargetException::class
	)
	override fun executeBadge(context: Context, badgeCount: Int, notification: Notification?, notificationId: Int) {
		val c = Class.forName("android.os.SystemProperties")
		val method: Method = c.getMethod("get", String::class.java, String::class.java)
		method.isAccessible = true
		// With the empty default, a missing property comes back as an empty string, so the name
		// check below fails and the broadcast branch runs.
		val currentOsName = method.invoke(null, "ro.vivo.os.name", "") as? String
		val currentOsVersion = method.invoke(null, "ro.vivo.os.version", "") as? String
		
		log("VivoBadger::currentOsName=${currentOsName},currentOsVersion=${currentOsVersion}")
		
		// A version that does not parse as a float counts as 0. For example, "13.0" passes, while
		// "12" or "11.5" takes the broadcast branch.
		if (currentOsName == "Funtouch" && (currentOsVersion?.toFloatOrNull()?:0f) > 12f) {
			// 仅针对 Funtouch 版本高于 12 的系统，通过 ContentProvider 设置角标
			val uri = Uri.parse("content://com.vivo.abe.provider.launcher.notification.num")
			val bundle = Bundle().apply {
				putString("package", context.packageName)
				putString("class", getLauncherClassName(context))
				putInt("num", badgeCount)
			}
			val providerClient: ContentProviderClient? =  try {
				context.contentResolver.acquireUnstableContentProviderClient(uri)
			} catch (e: Exception) {
				e.printStackTrace()
				// If acquiring the provider throws, nothing is badged and no broadcast is sent.
				return
			}
			
			if (providerClient == null) {
				log("VivoBadger::executeBadge acquireUnstableContentProviderClient is null")
				return
			}
			try {
				val call = providerClient.call("change_badge", null, bundle)
				val result = call?.getInt("result")
			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				// The client is released whether or not the call throws.
				providerClient.close()
			}
		} else {
			try {
				val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
				intent.putExtra("packageName", context.packageName)
				intent.putExtra("className", getLauncherClassName(context))
				intent.putExtra("notificationNum", badgeCount)
				// If the field lookup fails, invokeIntconstants returns its default of 0, so no
				// extra flag is added.
				intent.addFlags(invokeIntconstants(Intent::class.java.canonicalName, "FLAG_RECEIVER_INCLUDE_BACKGROUND", 0))
				context.sendBroadcast(intent)
			} catch (ex: Exception) {
			
			}
		}
	}
	
	/**
	 * Reads a public static field by class name and field name through reflection. It returns
	 * default_value when the lookup throws, and 0 when the value is not an Int.
	 */
	fun invokeIntconstants(className: String?, name: String?, default_value: Int): Int {
		try {
			try {
				val c = Class.forName(className)
				val f: Field = c.getField(name)
				return f.get(c) as? Int ?: 0
			} catch (e: Exception) {
				e.printStackTrace()
			}
		} catch (t: Throwable) {
		
		}
		return default_value
	}
}
