/*
 * Sets model.chatPlayAnswering to true; MemberIMPageModelSubmitChatPlayEmojis12 resets it to
 * false.
 */
package business.message.conversation.member

/**
 * [MemberIMPageModel.submitChatPlayEmojis]的module层
 * 这是其中的固定步骤
 */
internal class MemberIMPageModelSubmitChatPlayEmojis11(
    private val model: MemberIMPageModel
) {
    fun execute() {
        model.chatPlayAnswering = true
    }
}
