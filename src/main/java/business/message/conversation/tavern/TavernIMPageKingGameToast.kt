/*
 * Shows the king game success toast only when the result is true; a false result shows nothing.
 */
package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_success_toast
import org.jetbrains.compose.resources.getString
import platform.util.toast

internal suspend fun tavernIMPageKingGameToast(result: Boolean) {
    if (result) {
        toast(getString(Res.string.king_game_success_toast))
    }
}
