package business.community.feeddetail

import business.message.conversation.member.MemberIMPage
import imlib.model.bean.Conversation
import platform.navigate

/**
 * Opens the private chat conversation by pushing the IM page.
 */
internal fun openPrivateChatNavigation(conversation: Conversation) {
    // Only the conversation id reaches the chat page; no other Conversation fields are passed.
    navigate(MemberIMPage(conversation.id))
}
