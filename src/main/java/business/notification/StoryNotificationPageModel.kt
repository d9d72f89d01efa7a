package business.notification

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import business.im.WelbelioClient
import business.model.bean.Account

import imlib.core.database.model.entity.ConversationColumns
import imlib.extension.STORY_PARENT_ID
import imlib.model.content.NotificationType

/**
 * Only messages with content type 72 or 73 belong on this page.
 */
class StoryNotificationPageModel : NotificationPageModel(
    { it.contentType == NotificationType.STORY_LIKE || it.contentType == NotificationType.STORY_COMMENT }
) {
    var sender by mutableStateOf<Account?>(null)
    var panelAction: Int by mutableStateOf(0)
    var parentId: String? by mutableStateOf(null)
    var commentAccountId: String? by mutableStateOf(null)
    var workId: String? by mutableStateOf(null)
    // This is a plain field, not Compose state, so changing it does not trigger recomposition.
    var replyAccountId: String = ""
    // Reset the unread count in storage and also dispatch the zero, so observers of the
    // conversation update.
    override fun onCleared() {
        WelbelioClient.work {
            operateConversationDB { clearUnreadCount(STORY_PARENT_ID) }
            dispatchConversationColumnValues(STORY_PARENT_ID, arrayOf( ConversationColumns.unreadCount(0)))
        }
    }
}
