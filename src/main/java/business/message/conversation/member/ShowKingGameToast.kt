/*
 * Shows the localized king game success toast only when show is true; otherwise it does nothing.
 */
package business.message.conversation.member

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_success_toast
import org.jetbrains.compose.resources.getString
import platform.util.toast

internal suspend fun showKingGameToast(show: Boolean) {
    if (show) toast(getString(Res.string.king_game_success_toast))
}
