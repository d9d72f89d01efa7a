/*
 * Adapts the gift panel item's press-and-combo gesture to Compose's pointer input API. It holds
 * the send and combo callbacks together with the shared combo state, and forwards all of them
 * unchanged to awaitGiftPanelItemPress inside one pointer event scope.
 */
package business.gift.widget

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal class GiftPanelComboPointerInput(
    private val coroutineScope: CoroutineScope,
    private val isRelationGift: Boolean,
    private val onSendGift: (sendNum: Int) -> Boolean,
    private val onCombo: (
        offset: Offset,
        comboNumber: Int,
        comboCountDown: Long
    ) -> Unit,
    private val comboCountDown: MutableState<Long>,
    private val comboNumber: MutableState<Int>,
    private val anchorOffset: MutableState<Offset>,
) : PointerInputEventHandler {
    /**
     * Count, countdown and anchor offset are passed as MutableState holders rather than as their
     * current values, so the handler and its caller share the same state objects.
     */
    override suspend operator fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            awaitGiftPanelItemPress(
                coroutineScope = coroutineScope,
                isRelationGift = isRelationGift,
                onSendGift = onSendGift,
                onCombo = onCombo,
                comboCountDown = comboCountDown,
                comboNumber = comboNumber,
                anchorOffset = anchorOffset,
            )
        }
    }
}
