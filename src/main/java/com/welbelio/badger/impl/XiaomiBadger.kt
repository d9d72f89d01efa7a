/*
 * Sets the badge on Xiaomi devices by reflectively calling setMessageCount on the notification's
 * extraNotification object and then posting the notification through notify. The given
 * notification is used when present; otherwise one is built by getNotification. If any step
 * throws, the count is broadcast instead, together with the app's package/launcher-class
 * component.
 */
package com.welbelio.badger.impl

import android.app.Notification
import android.content.Context
import android.content.Intent
import com.welbelio.badger.HomeBadger
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * XiaoMi Badge Support
 */
class XiaomiBadger : HomeBadger() {
	
	override fun executeBadge(
		context: Context,
		badgeCount: Int,
		notification: Notification?,
		notificationId: Int
	) {
		try {
			val currentNotification = notification ?: getNotification(context, badgeCount)
			
			val field: Field = currentNotification.javaClass.getDeclaredField("extraNotification")
			val extraNotification = field.get(currentNotification)
			val method: Method = extraNotification!!.javaClass.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)
			method.invoke(extraNotification, badgeCount)
			
			notify(context, currentNotification, badgeCount, notificationId)
		} catch (e: Exception) {
			val localIntent = Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE")
			localIntent.putExtra(
				"android.intent.extra.update_application_component_name",
				context.packageName + "/" + getLauncherClassName(context)
			)
			// A zero count is sent as an empty string rather than "0".
			localIntent.putExtra("android.intent.extra.update_application_message_text",
				if (badgeCount == 0) "" else badgeCount.toString()
			)
			context.sendBroadcast(localIntent)
		}
	}
}
