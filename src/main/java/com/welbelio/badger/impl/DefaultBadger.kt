package com.welbelio.badger.impl

import android.app.Notification
import android.content.Context
import com.welbelio.badger.HomeBadger

/**
 * Launchers that read the count from the app's notification (the number set on it).
 */
open class DefaultBadger : HomeBadger() {

	override fun executeBadge(context: Context, badgeCount: Int, notification: Notification?, notificationId: Int) {
		notify(context, notification ?: getNotification(context, badgeCount), badgeCount, notificationId)
	}
}
