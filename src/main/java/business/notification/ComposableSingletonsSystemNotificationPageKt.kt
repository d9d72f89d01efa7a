/*
 * Shares one composable lambda that draws a single Notification through
 * SystemNotificationContentLayout, for use as a list item.
 */
package business.notification

import androidx.compose.runtime.Composable
import business.notification.widget.SystemNotificationContentLayout
import imlib.model.bean.Notification

internal val systemNotificationItem: @Composable (Notification) -> Unit =
    { it: Notification ->
        SystemNotificationContentLayout(notification = it)
    }
