/*
 * Turns each (scrolling, page offset fraction, moving) snapshot into a user-scrolling flag and
 * advances the shared reset tick only when that flag switches on. The shared flag stops a
 * continued drag from advancing it again.
 */
package business.community

import androidx.compose.runtime.MutableIntState

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import kotlinx.coroutines.flow.FlowCollector

/** 用户开始拖动 Banner 时（由未拖动变为拖动），推进一次重置计数，以重启自动轮播 */
private class BannerAutoScrollCollector<T>(
    private val wasUserScrolling: Ref.BooleanRef,
    private val bannerAutoScrollResetTick: MutableIntState,
) : FlowCollector<Triple<Boolean, Float, Boolean>> {

    override suspend fun emit(value: Triple<Boolean, Float, Boolean>) {
        val isScrolling = value.first
        val currentPageOffsetFraction = value.second
        val isMoving = value.third
        // True only when the third value is false and the first is true or the offset exceeds
        // 0.001. For example, offset 0.3 with moving false counts as user scrolling.
        val userScrolledThisBurst = !isMoving && (isScrolling || abs(currentPageOffsetFraction) > 0.001f)
        if (
            userScrolledThisBurst &&
            !wasUserScrolling.element
        ) {
            bannerAutoScrollResetTick.intValue = bannerAutoScrollResetTick.intValue + 1
        }
        // Stored on every emission so the next one can detect the off-to-on edge.
        wasUserScrolling.element = userScrolledThisBurst
    }
}
