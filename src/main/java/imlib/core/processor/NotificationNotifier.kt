/*
 * Shows a system notification for a Notification, skipping any with an empty summary.
 */
package imlib.core.processor

import imlib.model.bean.Notification

import platform.isForeground
import platform.showNotification

class NotificationNotifier {

    fun notify(
        notification: Notification,
        pushTitle: String? = null,
        pushContent: String? = null
    ) {
        if (notification.summary.isEmpty())
            return
        // Falls back from name to pushTitle to a fixed string; an empty name with null pushTitle
        // gets the fixed string.
        val title = notification.name.ifEmpty { pushTitle ?: "" }.ifEmpty { "达咩" }
        // Foreground shows the summary; background prefers non-empty pushContent.
        val content = if (isForeground()) {
            notification.summary
        } else if (!pushContent.isNullOrEmpty()) {
            pushContent
        } else {
            "你收到了一条通知"
        }
        showNotification("chat", title, content)
    }
}
