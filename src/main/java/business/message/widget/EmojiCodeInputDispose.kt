/*
 * Effect cleanup that reports focus lost by calling onFocusChange(false) on dispose.
 */
package business.message.widget

import androidx.compose.runtime.DisposableEffectResult

class EmojiCodeInputDispose(private val onFocusChange: (Boolean) -> Unit) :
    DisposableEffectResult {
    override fun dispose() {
        onFocusChange(false)
    }
}
