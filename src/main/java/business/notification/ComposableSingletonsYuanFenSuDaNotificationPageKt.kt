/*
 * Shares one composable lambda that draws a Notification as a YuanFenSuDaItem.
 */
package business.notification

import androidx.compose.runtime.Composable
import imlib.model.bean.Notification

internal val yuanFenSuDaNotificationItem: @Composable (Notification) -> Unit =
    { notification: Notification ->
        YuanFenSuDaItem(notification = notification)
    }
