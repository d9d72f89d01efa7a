/*
 * Suspending block that jumps the pager to a fixed page without animation; its type also fits a
 * CoroutineScope receiver block.
 */
package business.community.feedtopic

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class TopicBoardPageScroll(private val pagerState: PagerState, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(index)
    }
}
