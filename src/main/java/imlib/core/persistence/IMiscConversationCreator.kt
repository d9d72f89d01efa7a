/*
 * Contract for deciding, per notification scene, whether a misc conversation exists, and for
 * building or updating it.
 */
package imlib.core.persistence

import imlib.model.bean.Conversation
import imlib.model.bean.Notification

interface IMiscConversationCreator {

    fun shouldCreateConversation(scene: Int): Boolean

    fun createConversation(scene: Int, notification: Notification): Conversation

    fun updateConversation(scene: Int, conversation: Conversation, notification: Notification)
}
