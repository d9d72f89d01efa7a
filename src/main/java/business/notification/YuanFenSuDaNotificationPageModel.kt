package business.notification

import business.im.WelbelioClient
import imlib.core.database.model.entity.ConversationColumns
import imlib.extension.YUAN_FEN_SU_DA_PARENT_ID

/** Pages the 缘分速达 notifications (scene 14) and takes in new ones as they arrive. */
class YuanFenSuDaNotificationPageModel : NotificationPageModel({ it.content.scene == 14 }) {
    // Leaving the page marks the centre read, in storage and for the observers of the conversation.
    override fun onCleared() {
        WelbelioClient.work {
            operateConversationDB { clearUnreadCount(YUAN_FEN_SU_DA_PARENT_ID) }
            dispatchConversationColumnValues(YUAN_FEN_SU_DA_PARENT_ID, arrayOf(ConversationColumns.unreadCount(0)))
        }
    }
}
