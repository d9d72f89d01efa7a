/*
 * Sets the page model's background path to the given local file name.
 */
package business.message.conversation

internal suspend fun applyBackgroundPath(
    model: ConversationIMPageModel,
    localFilename: String
) {
    model.backgroundPath = localFilename
}
