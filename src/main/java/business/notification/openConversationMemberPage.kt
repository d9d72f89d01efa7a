/*
 * Navigates to the member page of the given conversation, keyed by its id.
 */
package business.notification

import business.message.conversation.member.MemberIMPage
import imlib.model.bean.Conversation
import platform.navigate

/**
 * 跳转会话成员页
 */
suspend fun openConversationMemberPage(conversation: Conversation) {
    MemberIMPage(conversation.id).navigate()
}
