/*
 * Shares one composable lambda that draws a Notification as an OfficialSelectionItem.
 */
package business.notification

import androidx.compose.runtime.Composable
import imlib.model.bean.Notification

internal val officialSelectionNotificationItem: @Composable (Notification) -> Unit =
    { notification: Notification ->
        OfficialSelectionItem(data = notification)
    }
