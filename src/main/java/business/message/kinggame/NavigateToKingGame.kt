/*
 * Opens KingGamePage with the given bizId and conversationId.
 */
package business.message.kinggame

import platform.navigate

internal suspend fun navigateToKingGame(bizId: String, conversationId: String) {
    navigate(KingGamePage(bizId, conversationId))
}
