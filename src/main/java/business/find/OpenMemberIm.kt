/*
 * Navigates to the member chat page for the conversation's id.
 */
package business.find

import business.message.conversation.member.MemberIMPage
import imlib.model.bean.Conversation
import platform.navigate

internal fun openMemberIm(conversation: Conversation) {
    MemberIMPage(conversation.id).navigate()
}
