package business.notification

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import business.im.WelbelioClient
import imlib.extension.SYSTEM_PARENT_ID
import imlib.core.database.model.entity.ConversationColumns

class SystemNotificationPageModel : NotificationPageModel() {

    /**
     * Held in Compose state so the tip redraws when changed; it starts shown.
     */
    var showTip by mutableStateOf(true)

    // Leaving the page marks the system conversation as read, locally and for listeners.
    override fun onCleared() {
        WelbelioClient.work {
            it.refreshMiscConversationPreview(0)
            it.operateConversationDB { dao ->
                dao.clearUnreadCount(SYSTEM_PARENT_ID)
            }
            // Listeners get the same zero unread count just written to the database, so both
            // agree.
            it.dispatchConversationColumnValues(
                SYSTEM_PARENT_ID,
                arrayOf(
                    ConversationColumns.unreadCount(0)
                )
            )
        }
    }
}
