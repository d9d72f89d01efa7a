/*
 * When disposed, calls the page's re-expand callback if one is set.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.DisposableEffectResult

class ReExpandOnDispose: DisposableEffectResult {
    override fun dispose() {
        CapsuleMachinePage.onReExpand?.invoke()
    }
}
