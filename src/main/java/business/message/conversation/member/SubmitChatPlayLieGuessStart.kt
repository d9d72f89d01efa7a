package business.message.conversation.member

/**
 * 文件索引：
 * 1. `startChatPlayLieGuessAnswering` 仅 `chatPlayAnswering = true`。
 */
internal fun startChatPlayLieGuessAnswering(model: MemberIMPageModel) {
    // Marks answering until settleChatPlayLieGuess clears it.
    model.chatPlayAnswering = true
}
