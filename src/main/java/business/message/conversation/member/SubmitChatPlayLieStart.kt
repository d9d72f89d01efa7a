package business.message.conversation.member

/**
 * 文件索引：
 * 1. `startChatPlayLieAnswering` 仅 `chatPlayAnswering = true`。
 */
internal fun startChatPlayLieAnswering(model: MemberIMPageModel) {
    // Marks answering until settleChatPlayLie clears it.
    model.chatPlayAnswering = true
}
