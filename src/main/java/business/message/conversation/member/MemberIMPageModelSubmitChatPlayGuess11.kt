/*
 * Flags a chat-play guess submission in progress by setting model.chatPlayAnswering to true.
 */
package business.message.conversation.member

/**
 * [MemberIMPageModel.submitChatPlayGuess]的module层
 * 这是其中的固定步骤
 */
internal class MemberIMPageModelSubmitChatPlayGuess11(
    private val model: MemberIMPageModel
) {
    fun execute() {
        model.chatPlayAnswering = true
    }
}
