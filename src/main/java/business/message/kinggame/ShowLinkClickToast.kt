/*
 * Shows the king game success text as a toast only when result is true. A false result does
 * nothing.
 */
package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_success_toast
import org.jetbrains.compose.resources.getString
import platform.util.toast

internal suspend fun showLinkClickToast(result: Boolean) {
    if (result) getString(Res.string.king_game_success_toast).toast()
}
