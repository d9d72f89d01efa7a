/*
 * Flags that a chat-play invite is in flight, and finishChatPlayInvite clears it.
 */
package business.message.conversation.member

/**
 * 开始聊玩邀请
 */
fun MemberIMPageModel.beginChatPlayInvite(){
    this.chatPlayInviting = true
}
