/*
 * Adapts MessagePageModel to temporary conversations by ordering items newest first and resetting
 * the temporary parent's unread count when cleared.
 */
package business.message

import business.im.WelbelioClient
import imlib.extension.TEMPORARY_PARENT_ID
import imlib.model.comparator.ConversationTimeDescComparator

class TemporaryMessagePageModel : MessagePageModel() {

    override fun sort(polymerItems: MutableList<Any>) {
        polymerItems.sortWith(ConversationTimeDescComparator)
    }

    override fun onCleared() {
        // The reset is skipped when no client is returned.
        WelbelioClient.getOrCreateClient("run")?.operateConversationDB {
            resetParentUnreadCount(TEMPORARY_PARENT_ID)
        }
    }
}
