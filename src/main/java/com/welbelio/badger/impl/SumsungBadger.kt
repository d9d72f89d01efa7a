/*
 * Writes the badge count into a content provider row keyed by this app's package. If the query
 * finds a row, that row is updated; otherwise a new row is inserted with the package, the launcher
 * class and the count. Any exception during the query, update or insert passes the count to
 * DefaultBadger instead.
 */
package com.welbelio.badger.impl

import android.app.Notification
import android.content.Context
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.welbelio.badger.HomeBadger

class SumsungBadger : HomeBadger() {
	
	override fun executeBadge(context: Context, badgeCount: Int, notification: Notification?, notificationId: Int) {
		val CONTENT_URI = Uri.parse("content://com.sec.badge/apps")
		var cursor: Cursor? = null
		try {
			val contentResolver = context.contentResolver
			cursor = contentResolver.query(
				CONTENT_URI, arrayOf("_id"), "package=?",
				arrayOf(context.packageName), null
			)
			// Only the first matching row's _id is used as the update key.
			if (cursor != null && cursor.moveToFirst()) {
				val ss = arrayOfNulls<String>(1)
				val columnIndex = cursor.getColumnIndex("_id")
				val values = ContentValues().apply {
					put("badgeCount", badgeCount)
				}
				ss[0] = cursor.getInt(columnIndex).toString()
				val comparable = contentResolver.update(CONTENT_URI, values, "_id=?", ss)
				
			} else {
				val values = ContentValues().apply {
					put("package", context.packageName)
					put("class", getLauncherClassName(context))
					put("badgeCount", badgeCount)
				}
				val comparable = contentResolver.insert(CONTENT_URI, values)
			}
		} catch (ex: Exception) {
			DefaultBadger().executeBadge(context, badgeCount, notification, notificationId)
		} finally {
			// The cursor is closed on every path, including after the DefaultBadger fallback has
			// run.
			cursor?.close()
		}
	}
}
