/*
 * Posts a rematch system message through the client's mock-message call, using the localized
 * resource text.
 */
package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.tavern_rematch

import business.model.bean.Member

import imlib.IMClient

import org.jetbrains.compose.resources.getString

internal suspend fun IMClient.sendRematchMockMessage(model: TavernIMPageModel) {
    val content = getString(Res.string.tavern_rematch)
    // If the conversation is missing, both parties fall back to empty Member objects.
    mockSystemMessage(content, model.conversation?.target ?: Member(), model.conversation?.sender ?: Member())
}
