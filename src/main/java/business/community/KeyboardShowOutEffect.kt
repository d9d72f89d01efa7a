package business.community

import kotlinx.coroutines.CoroutineScope

/** Reports the current IME visibility to [onKeyboardShowOut]. */
internal class KeyboardShowOutEffect(
    private val onKeyboardShowOut: (Boolean) -> Unit,
    private val isImeVisible: Boolean,
) {
    /**
     * Reports the visibility captured at construction, not a live reading.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        onKeyboardShowOut(isImeVisible)
    }
}
