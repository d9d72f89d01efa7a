/*
 * Turns task-tab selection into a plain (Int) -> Unit callback. The toast text, scope, unlock
 * flag, pager, selected tab and tab order are captured once, and each call forwards them with the
 * index to handleTaskTabSelect.
 */
package business.me

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class TaskTabSelectHandler(
    private val lockedToast: String,
    private val scope: CoroutineScope,
    private val dailyWeeklyUnlocked: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val selectedTab: MutableIntState,
    private val tabOrder: List<Int>,
) : (Int) -> Unit {
    override fun invoke(idx: Int) {
        handleTaskTabSelect(lockedToast, scope, dailyWeeklyUnlocked, pagerState, selectedTab, tabOrder, idx)
    }
}
