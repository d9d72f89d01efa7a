/*
 * A one-argument callback that launches a coroutine in the given scope to jump the pager to the
 * given page without animation.
 */
package business.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageHandler(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        scope.launch { pagerState.scrollToPage(page) }
    }
}
