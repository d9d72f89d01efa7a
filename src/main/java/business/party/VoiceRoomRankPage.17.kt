package business.party

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.lightTextColor
import library.widget.themeColorPurple

/**
 * 榜单周期切换tab
 */
@Composable
private fun RankPeriodTabView(category: Int, tabNames: List<String>, pagerState: PagerState, scope: CoroutineScope, modifier: Modifier = Modifier) {
    // Any category other than 1 or 2 falls through to the fixed-width segmented layout below.
    if (category == 2 || category == 1) {
        // 类别为1或2时 采用横向间距排列的布局
        Row(
            modifier = modifier.height(26.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tab index doubles as the pager page index, so tabNames must be in the same order
            // as the pager's pages. The highlight follows currentPage, so it also moves when the
            // user swipes.
            tabNames.forEachIndexed { index, name ->
                val isActive = pagerState.currentPage == index
                // Background and click are applied before the padding, so the filled pill and the
                // touch area cover the padding as well.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .then(if (isActive) {
                            Modifier
                                .background(themeColorPurple, RoundedCornerShape(36.dp))
                        } else {
                            Modifier
                                .border(1.dp, lightTextColor, RoundedCornerShape(36.dp))
                        })
                        .noIndicationClickable { scope.launch { pagerState.animateScrollToPage(index) } }
                        .padding(horizontal = 7.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = name,
                        color = if (isActive) Color.White else lightTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    } else {
        Box(
            modifier = modifier
                .height(30.dp)
                .background(Color.White, RoundedCornerShape(13.dp)),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .border(1.dp, themeColorPurple, RoundedCornerShape(20.dp)),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                tabNames.forEachIndexed { index, name ->
                    val isActive = pagerState.currentPage == index
                    // Each tab is a fixed 68.dp wide, so the bordered row is 68.dp times the tab
                    // count, for example 204.dp for three tabs.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(68.dp)
                            .background(
                                if (isActive) listOf(ColorA(11103231), ColorA(9133302))
                                else listOf(Color.Transparent, Color.Transparent),
                                RoundedCornerShape(20.dp),
                                orientation = 1
                            )
                            .noIndicationClickable { scope.launch { pagerState.animateScrollToPage(index) } },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = name,
                            color = if (isActive) Color.White else ColorA(6710886),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
