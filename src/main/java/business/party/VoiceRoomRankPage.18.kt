package business.party

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.RoomOnlineRankMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.widget.middleTextColor

// Moves the period pager to the tapped tab.
private fun rankPeriodTabViewPageChange(
    scope: CoroutineScope,
    pagerState: PagerState,
    dayIndex: Int,
) {
    // animateScrollToPage suspends, so it runs in the given scope; a later tap's scroll cancels
    // one still animating.
    scope.launch { pagerState.animateScrollToPage(dayIndex) }
}

// Moves the sub pager to the tapped tab.
private fun rankPeriodTabViewSubTabChange(
    scope: CoroutineScope,
    subPagerState: PagerState,
    groupIndex: Int,
) {
    scope.launch { subPagerState.animateScrollToPage(groupIndex) }
}

@Composable
private fun RankTopMemberBadge(
    category: Int,
    member: RoomOnlineRankMember,
) {
    // Score and category unit are joined with no separator, so any spacing must come from the unit
    // label itself.
    val label = "${member.score}${rankScoreUnitLabel(category)}"
    Text(
        text = label,
        color = middleTextColor,
        fontSize = 10.sp,
        modifier = Modifier.padding(top = 2.dp),
    )
}
