/*
 * Watches pager scroll snapshots of (dragged, offset, animating) and bumps a shared reset counter
 * once at the start of each manual scroll. The previous scrolling state is kept in a shared
 * boolean ref between emissions.
 */
package business.party

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.flow.FlowCollector

internal class BannerScrollStateCollector(
    private val wasUserScrolling: Ref.BooleanRef,
    private val bannerAutoScrollResetTick: MutableIntState,
) : FlowCollector<Triple<Boolean, Float, Boolean>> {
    override suspend fun emit(value: Triple<Boolean, Float, Boolean>) {
        val (isDragged, offset, isAnimating) = value
        // Movement while animating never counts as user scrolling, and the 0.001 tolerance ignores
        // tiny leftover offsets.
        val isUserScrolling = !isAnimating && (isDragged || abs(offset) > 0.001f)
        // 用户开始手动滑动时重置自动轮播计时
        if (isUserScrolling && !wasUserScrolling.element) {
            bannerAutoScrollResetTick.intValue = bannerAutoScrollResetTick.intValue + 1
        }
        // Storing the current state makes the next emission bump the counter only on a
        // false-to-true change, not on every scrolling frame.
        wasUserScrolling.element = isUserScrolling
    }
}
