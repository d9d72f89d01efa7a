package business.notification

import business.im.WelbelioClient
import imlib.core.database.model.entity.ConversationColumns
import imlib.extension.ACTIVITY_OPERATION_PARENT_ID

/** Pages the official-selection notifications (scene 13) and takes in new ones as they arrive. */
class OfficialSelectionNotificationPageModel : NotificationPageModel({ it.content.scene == 13 }) {
    // Leaving the page marks the centre read, in storage and for the observers of the conversation.
    override fun onCleared() {
        WelbelioClient.work {
            operateConversationDB { clearUnreadCount(ACTIVITY_OPERATION_PARENT_ID) }
            dispatchConversationColumnValues(ACTIVITY_OPERATION_PARENT_ID, arrayOf(ConversationColumns.unreadCount(0)))
        }
    }
}
