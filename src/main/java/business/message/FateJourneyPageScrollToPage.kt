package business.message

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class FateJourneyPageScrollToPage(
    private val pagerState: PagerState,
    private val index: Int
) : suspend CoroutineScope.() -> Unit {
    /**
     * Jumps straight to the page without animating. The receiver scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(index)
    }
}
