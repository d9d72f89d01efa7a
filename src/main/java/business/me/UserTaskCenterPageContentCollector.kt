/*
 * Collects pairs of a pager page and a scrolling flag, maps the page to a logical tab with tabAt,
 * and stores it in selectedTab. While daily and weekly are locked, logical tabs 1 and 2 are
 * refused. Once scrolling stops, it shows a toast, scrolls back to the page of tab 0 and selects
 * tab 0.
 */
package business.me

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import platform.util.toast

private class UserTaskCenterPageContentCollector<T>(
    private val lockedToast: String,
    private val pagerState: PagerState,
    private val tabOrder: List<Int>,
    private val dailyWeeklyUnlocked: MutableState<Boolean>,
    private val selectedTab: MutableIntState,
) : FlowCollector<Pair<Int, Boolean>> {
    override suspend fun emit(value: Pair<Int, Boolean>) {
        val (page, scrolling) = value
        val logical = tabAt(tabOrder, page)
        if (!dailyWeeklyUnlocked.value && (logical == 1 || logical == 2)) {
            // While the pager is still scrolling, a locked page leaves selectedTab unchanged and
            // triggers no redirect.
            if (!scrolling) {
                toast(lockedToast)
                val homePage = pageOf(tabOrder, 0)
                pagerState.scrollToPage(homePage)
                selectedTab.value = 0
            }
            return
        }
        selectedTab.value = logical
    }
}
