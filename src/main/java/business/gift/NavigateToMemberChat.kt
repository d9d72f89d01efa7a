/*
 * Opens the member chat page for the given conversation's id.
 */
package business.gift

import business.message.conversation.member.MemberIMPage
import imlib.model.bean.Conversation
import platform.navigate

internal fun NavigateToMemberChat(conversation: Conversation) {
    navigate(MemberIMPage(conversation.id))
}
