/*
 * Moves the pager to a fixed page without animation, suspending until the move completes.
 */
package business.game.capsuleMachine

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class CapsuleTitlePagerScroll(
    private val pagerState: PagerState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(index)
    }
}
