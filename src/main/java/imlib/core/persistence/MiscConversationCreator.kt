/*
 * Handles misc conversations keyed by notification scene. A fixed set of scenes always gets a
 * conversation, and the optional extension decides only for the other scenes. createConversation
 * builds a new conversation from the scene and takes its time and summary from the notification.
 * updateConversation mutates the given conversation in place. Both ignore the extension.
 */
package imlib.core.persistence

import imlib.model.bean.Conversation
import imlib.model.bean.Misc
import imlib.model.bean.Notification

class MiscConversationCreator(
    /* 支持扩展 */
    private val extendMiscConversationCreator: IMiscConversationCreator?,
) :
    IMiscConversationCreator {

    override fun shouldCreateConversation(scene: Int): Boolean {
        when (scene) {
            0,
            2,
            3,
            4,
            6,
            8,
            9,
            13,
            14,
            15,
            -> {
                return true
            }

            else -> {
                // With no extension, an unlisted scene such as 1 or 5 returns false.
                return extendMiscConversationCreator?.shouldCreateConversation(scene) ?: false
            }
        }
    }

    override fun createConversation(scene: Int, notification: Notification): Conversation {
        val misc = Misc.create(scene)
        // The conversation takes its time and summary from the notification rather than from Misc.
        val conversation = Conversation.createMisc(misc, 1)
        conversation.time = notification.createTime
        conversation.summary = notification.summary
        return conversation
    }

    /**
     * Each call adds exactly one unread, so applying the same notification twice counts it twice.
     */
    override fun updateConversation(scene: Int, conversation: Conversation, notification: Notification) {
        /* 更新未读 */
        conversation.unreadCount++
        /* 更新time */
        conversation.time = notification.createTime
        /* 更新summary */
        conversation.summary = notification.summary
    }
}
