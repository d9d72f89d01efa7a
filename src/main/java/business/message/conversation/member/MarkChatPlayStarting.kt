/*
 * Sets the page model's chat play starting flag, which finishChatPlayQuick clears again.
 */
package business.message.conversation.member

internal fun MemberIMPageModel.markChatPlayStarting() {
    chatPlayStarting = true
}
