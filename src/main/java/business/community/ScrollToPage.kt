package business.community

import androidx.compose.foundation.pager.PagerState

/**
 * 以动画方式将 Pager 滚动到指定页
 *
 * @param page 目标页码
 */
suspend fun PagerState.animateToBadgePage(page: Int) {
    // Suspends until the animation ends; cancelling the caller's coroutine stops it partway.
    this.animateScrollToPage(page)
}
