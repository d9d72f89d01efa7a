/*
 * Sets the app icon's badge by calling the Huawei launcher's badge provider with the package,
 * launcher activity and count.
 */
package com.welbelio.badger.impl

import android.app.Notification
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.welbelio.badger.HomeBadger

/**
 * Huawei Badge Support
 */
class HuaweiBadger : HomeBadger() {

	override fun executeBadge(context: Context, badgeCount: Int, notification: Notification?, notificationId: Int) {
		try {
			val bundle = Bundle().apply {
				putString("package", context.packageName)
				// The launcher class is null when the package has no launcher activity, and the
				// bundle then carries null for it.
				putString("class", getLauncherClassName(context))
				putInt("badgenumber", badgeCount)
			}
			// The call's result is ignored, so only an exception leads to the catch below.
			context.contentResolver.call(
				Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
				"change_badge", null, bundle
			)
		} catch (e: Exception) {
			// A launcher without the provider falls back to the default badger.
			DefaultBadger().executeBadge(context, badgeCount, notification, notificationId)
		}
	}
}
