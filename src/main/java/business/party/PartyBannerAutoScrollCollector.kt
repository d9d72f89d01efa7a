/*
 * Turns the banner pager's (dragged, velocity, auto-scrolling) triples into bumps of a shared
 * reset tick, keeping the previous state in the BooleanRef.
 */
package business.party

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

/** Bumps the reset tick when a user-driven scroll starts, restarting the auto-scroll delay. */
internal class PartyBannerAutoScrollCollector(
    private val wasUserScrolling: Ref.BooleanRef,
    private val bannerAutoScrollResetTick: MutableIntState,
) : FlowCollector<Triple<Boolean, Float, Boolean>> {
    override suspend fun emit(value: Triple<Boolean, Float, Boolean>) {
        val (isDragged, velocity, isAutoScrolling) = value
        // Auto-scroll motion never counts, and a velocity of 0.0005 with no drag counts as still.
        val isScrolling = !isAutoScrolling && (isDragged || abs(velocity) > 0.001f)
        // Only the idle-to-scrolling edge bumps the tick, so one long drag bumps it once.
        if (isScrolling && !wasUserScrolling.element) {
            bannerAutoScrollResetTick.intValue++
        }
        wasUserScrolling.element = isScrolling
    }
}
