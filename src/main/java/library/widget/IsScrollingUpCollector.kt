/*
 * Turns (isScrolling, index, offset) triples into a scrolling-up flag and keeps the last index and
 * offset between emissions to compare against.
 */
package library.widget

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class IsScrollingUpCollector(
    private val isScrollingUp: MutableState<Boolean>,
    private val previousIndex: MutableIntState,
    private val previousOffset: MutableIntState,
) : FlowCollector<Triple<Boolean, Int, Int>> {
    override suspend fun emit(
        value: Triple<Boolean, Int, Int>
    ) {
        val (isScrolling, index, offset) = value
        // When scrolling stops, the flag resets but the position is still recorded, so the next
        // scroll compares against where it stopped.
        if (!isScrolling) {
            this.isScrollingUp.value = false
            this.previousIndex.intValue = index
            this.previousOffset.intValue = offset
            return
        }
        // A changed index decides the direction on its own, and offsets are compared only within
        // the same index: (3, 120) then (3, 80) is up, and (3, 0) then (2, 500) is also up.
        this.isScrollingUp.value = if (index != this.previousIndex.intValue) {
            index < this.previousIndex.intValue
        } else {
            offset < this.previousOffset.intValue
        }
        this.previousIndex.intValue = index
        this.previousOffset.intValue = offset
    }
}
