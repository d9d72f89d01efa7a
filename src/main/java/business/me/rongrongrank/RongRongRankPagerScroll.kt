/*
 * Holds a pager state and a target index so the jump can be run later.
 */
package business.me.rongrongrank

import androidx.compose.foundation.pager.PagerState

class RongRongRankPagerScroll(
    private val state: PagerState,
    private val index: Int
) {
    suspend fun scroll() {
        state.scrollToPage(index)
    }
}
