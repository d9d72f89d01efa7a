/*
 * Syncs the view model's main tab to the main pager's current page index.
 */
package business.community.relation

import androidx.compose.foundation.pager.PagerState

suspend fun switchMainTabToCurrentPage(
    model: RelationSpaceViewModel,
    mainPagerState: PagerState,
) {
    model.switchMainTab(mainPagerState.currentPage)
}
