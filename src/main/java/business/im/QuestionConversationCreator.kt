package business.im

import imlib.core.persistence.IMiscConversationCreator
import imlib.core.persistence.MiscConversationCreator
import imlib.model.bean.Conversation
import imlib.model.bean.Notification

/**
 * The app's scene for the IM library's MiscConversationCreator: 有问必答 (scene 7, the question
 * notices) gets its conversation in the list, made and updated as the library's own scenes are.
 */
object QuestionConversationCreator : IMiscConversationCreator {
    private val base = MiscConversationCreator(null)

    override fun shouldCreateConversation(scene: Int): Boolean = scene == 7

    override fun createConversation(scene: Int, notification: Notification): Conversation =
        base.createConversation(scene, notification)

    override fun updateConversation(scene: Int, conversation: Conversation, notification: Notification) =
        base.updateConversation(scene, conversation, notification)
}
