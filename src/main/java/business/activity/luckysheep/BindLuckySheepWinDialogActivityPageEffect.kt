/*
 * Compose effect result that notifies LuckySheepWinDialogCoordinator the activity page was left
 * when disposed.
 */
package business.activity.luckysheep

import androidx.compose.runtime.DisposableEffectResult

internal class BindLuckySheepWinDialogActivityPageEffect : DisposableEffectResult {
    override fun dispose() {
        LuckySheepWinDialogCoordinator.leaveActivityPage()
    }
}
