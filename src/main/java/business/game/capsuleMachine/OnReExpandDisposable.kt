/*
 * On dispose, calls CapsuleMachinePage.onReExpand if one is set; otherwise does nothing.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.DisposableEffectResult

class OnReExpandDisposable : DisposableEffectResult {
    override fun dispose() {
        CapsuleMachinePage.onReExpand?.invoke()
    }
}
