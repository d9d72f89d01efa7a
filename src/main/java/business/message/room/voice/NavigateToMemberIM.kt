/*
 * Opens the member chat page for a conversation, passing only its id.
 */
package business.message.room.voice

import business.message.conversation.member.MemberIMPage
import imlib.model.bean.Conversation
import platform.navigate

internal suspend fun navigateToMemberIM(conversation: Conversation) {
    navigate(MemberIMPage(conversation.id))
}
