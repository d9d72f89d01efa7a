package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_rank_crown
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.pager.TabView
import platform.RouteScreen

class VoiceLikeRankPage : RouteScreen() {

    companion object

    @Composable
    private fun RankNumberIndicator(rank: Int) {
        Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
            // Rank 1 gets the crown image, 2 and 3 get colored badges, and any other value,
            // including zero or negative, falls through to plain text.
            when (rank) {
                1 -> ResImage(
                    Res.drawable.voice_rank_crown,
                    Modifier.padding(top = 16.dp).size(21.dp, 28.dp)
                )

                2 -> RankBadge(rank, Color(0xFFBDCBE0))
                3 -> RankBadge(rank, Color(0xFFD0B2A6))
                else -> Text(
                    text = rank.toString(),
                    modifier = Modifier.padding(start = 7.dp, top = 22.dp, end = 4.dp),
                    color = Color(0xCCFFFFFF),
                    fontSize = 14.sp,
                )
            }
        }
    }

    @Composable
    private fun RankBadge(rank: Int, background: Color) {
        // Padding comes before size, so the top gap sits outside the 18dp circle and is not
        // covered by its border or background.
        Box(
            Modifier.padding(top = 22.dp)
                .size(18.dp)
                .border(
                    0.5.dp, Color.White,
                    shape = CircleShape
                )
                .background(
                    background,
                    CircleShape
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The align modifier centers the number despite the box's TopStart alignment.
            Text(
                text = rank.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    private fun LikeRankContent(scope: CoroutineScope, model: VoiceLikeRankPageModel, pagerIndexTop: Int) {
        val tabList = listOf("日榜", "周榜", "总榜")
        // The pager and TabView share this state, so tapping a tab and swiping pages stay in sync;
        // the page count is read from tabList, keeping one page per tab.
        val pageState = rememberPagerState(
            pageCount = { tabList.size }
        )

        // Tab 切换器
        TabView(
            tabList, pageState, scope, modifier = Modifier.padding(start = 28.dp),
            tabWidth = 56.dp,
            selectTabColor = Color.White,
            unselectTabColor = ColorA(0xFFFFFF, 0.5f),
        )

        // Index runs 0..2 in tabList order (daily, weekly, total); LikeRankPagerContent receives
        // it to choose the list.
        HorizontalPager(pageState) { index ->
            LikeRankPagerContent(index, model, pagerIndexTop)
        }
    }

}
