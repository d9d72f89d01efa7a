/*
 * Adapts a flow of level numbers to emitSelected. Each value is clamped to 0..5, and because the
 * callback here is non-null, it always goes to onSelectedLevelChange rather than internalSelected.
 */
package business.me

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

private class ActiveLevelMedalEmitter(
    private val onSelectedLevelChange: (Int) -> Unit,
    private val internalSelected: MutableIntState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        emitSelected(onSelectedLevelChange, internalSelected, value.coerceIn(0, 5))
    }
}
