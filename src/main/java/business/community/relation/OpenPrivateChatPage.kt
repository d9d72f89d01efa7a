package business.community.relation

import business.message.conversation.member.MemberIMPage

import imlib.model.bean.Conversation

import platform.navigate

suspend fun openPrivateChatPage(conversation: Conversation) {
    // Only the conversation id is passed.
    navigate(MemberIMPage(conversation.id))
}
