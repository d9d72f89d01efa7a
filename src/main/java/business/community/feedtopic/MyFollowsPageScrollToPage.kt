/*
 * A suspend action that jumps a pager straight to one fixed page, without animation, when it runs
 * in a coroutine.
 */
package business.community.feedtopic

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

internal class MyFollowsPageScrollToPage(
    private val pagerState: PagerState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        return pagerState.scrollToPage(index)
    }

}
