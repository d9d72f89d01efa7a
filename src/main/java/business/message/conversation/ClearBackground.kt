/*
 * Sets the conversation page model's background path to an empty string.
 */
package business.message.conversation

fun clearBackground(model: ConversationIMPageModel) {
    model.backgroundPath = ""
}
