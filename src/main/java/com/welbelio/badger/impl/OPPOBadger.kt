package com.welbelio.badger.impl

import android.app.Notification
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.welbelio.badger.HomeBadger

/**
 * OPPO Badge Support
 */
class OPPOBadger : HomeBadger() {

	override fun executeBadge(context: Context, badgeCount: Int, notification: Notification?, notificationId: Int) {
		try {
			val bundle = Bundle().apply {
				putInt("app_badge_count", badgeCount)
			}
			context.contentResolver.call(
				Uri.parse("content://com.android.badge/badge"),
				"setAppBadgeCount", null, bundle
			)
		} catch (e: Exception) {
			// A launcher without the provider falls back to the default badger.
			DefaultBadger().executeBadge(context, badgeCount, notification, notificationId)
		}
	}
}
