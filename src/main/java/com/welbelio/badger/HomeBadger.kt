package com.welbelio.badger

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.welbelio.and.R

/**
 * Sets the app icon's badge count on one launcher family. HomeBadgerFactory picks the subclass by
 * manufacturer.
 */
abstract class HomeBadger {

	/**
	 * notification, when given, is the one that carries the count; otherwise one is built.
	 */
	abstract fun executeBadge(context: Context, badgeCount: Int, notification: Notification?, notificationId: Int)

	/**
	 * The class name of the launcher activity, or null when the package has none.
	 */
	protected fun getLauncherClassName(context: Context): String? {
		val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
		return context.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo?.name
	}

	/**
	 * A quiet notification on the badge channel whose number is the count.
	 */
	protected fun getNotification(context: Context, badgeCount: Int): Notification {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			if (manager.getNotificationChannel(CHANNEL_ID) == null) {
				manager.createNotificationChannel(
					NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW).apply { setShowBadge(true) }
				)
			}
		}
		return NotificationCompat.Builder(context, CHANNEL_ID)
			.setSmallIcon(R.mipmap.logo)
			.setNumber(badgeCount)
			.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
			.setOnlyAlertOnce(true)
			.build()
	}

	/**
	 * Posts the notification under notificationId; a count of 0 removes it instead.
	 */
	protected fun notify(context: Context, notification: Notification, badgeCount: Int, notificationId: Int) {
		val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		if (badgeCount <= 0) {
			manager.cancel(notificationId)
		} else {
			manager.notify(notificationId, notification)
		}
	}

	companion object {
		const val CHANNEL_ID = "badge"
	}
}
