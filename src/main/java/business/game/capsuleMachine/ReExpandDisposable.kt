/*
 * Disposal hook that runs CapsuleMachinePage.onReExpand, if one is set.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.DisposableEffectResult

private class ReExpandDisposable : DisposableEffectResult {
    override fun dispose() {
        CapsuleMachinePage.onReExpand?.invoke()
    }
}
