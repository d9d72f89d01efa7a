/*
 * Lets a DisposableEffect call the optional dismiss callback when the effect is disposed.
 */
package business.message.conversation.member

import androidx.compose.runtime.DisposableEffectResult

class DismissEffectResult(
    private val onDismiss: (() -> Unit)?,
) : DisposableEffectResult {
    override fun dispose() {
        onDismiss?.invoke()
    }
}
