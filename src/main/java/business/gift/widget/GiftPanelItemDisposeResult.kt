/*
 * Sends any combo still pending when the owning disposable effect is disposed.
 */
package business.gift.widget

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class GiftPanelItemDisposeResult(
    private val onSendGift: (Int) -> Boolean,
    private val onCombo: (Offset, Int, Long) -> Unit,
    private val comboNumber: MutableState<Int>,
) : DisposableEffectResult {
    override fun dispose() {
        // A nonzero count goes out in a single onSendGift call (a count of 5 sends 5), and its
        // Boolean result is ignored. onCombo is then called with zero offset, count and countdown.
        if (comboNumber.value != 0){
            onSendGift(comboNumber.value)
            onCombo(Offset.Zero, 0 ,0L)
        }
    }
}
