/*
 * Moves the pager straight to the target page, with no scroll animation.
 */
package business.notification

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollFeedNotificationPager(
    pagerState: PagerState,
    targetPage: Int
) {
    pagerState.scrollToPage(targetPage)
}
