/*
 * Suspending extension that animates the view model's contentPageState pager to the given page.
 */
package business.community.thumbup

internal suspend fun TodayThumbupRankViewModel.scrollContentToPage(pageIndex: Int) {
    contentPageState.animateScrollToPage(pageIndex)
}
