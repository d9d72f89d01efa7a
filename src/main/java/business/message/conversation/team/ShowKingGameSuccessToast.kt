/*
 * Shows the localized king-game success toast when result is true. A false result does nothing.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_success_toast
import org.jetbrains.compose.resources.getString
import platform.util.toast

suspend fun showKingGameSuccessToast(result: Boolean) {
    if (result) {
        val message = getString(Res.string.king_game_success_toast)
        toast(message)
    }
}
