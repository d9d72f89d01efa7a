/*
 * Clears the page's shared re-expand and dismiss callbacks on disposal.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.DisposableEffectResult

class CapsuleEmbeddedDisposable(
    private val embedded: Boolean
) : DisposableEffectResult {
    override fun dispose() {
        // Non-embedded instances leave both callbacks untouched.
        if (embedded) {
            CapsuleMachinePage.onReExpand = null
            CapsuleMachinePage.onDismissEmbedded = null
        }
    }
}
