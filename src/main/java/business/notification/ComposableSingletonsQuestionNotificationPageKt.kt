package business.notification

import androidx.compose.runtime.Composable
import imlib.model.bean.Notification
import imlib.model.content.notification.QuestionContent

/**
 * The content must be a QuestionContent; any other type throws ClassCastException.
 */
internal val questionNotificationItem: @Composable (Notification) -> Unit =
    { it: Notification ->
        Item(it.content as QuestionContent)
    }
