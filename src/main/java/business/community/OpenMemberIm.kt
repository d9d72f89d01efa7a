/*
 * Navigates to the member chat page for the conversation's id, passing the feed along to the page.
 */
package business.community

import business.community.model.Feed
import business.message.conversation.member.MemberIMPage

import imlib.model.bean.Conversation

import platform.navigate

/**
 * 打开对方会员单聊聊天界面
 */
fun openMemberIm(conversation: Conversation, feed: Feed) {
    navigate(MemberIMPage(conversation.id, feed = feed))
}
