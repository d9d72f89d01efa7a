package business.party

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.ColorA
import org.jetbrains.compose.resources.stringResource
import platform.navigate

// Period tabs over a pager of member lists; the pager and the model's current period are kept in sync.
@Composable
private fun RankPeriodMemberList(model: VoiceRoomRankPageModel, category: Int, previous: Boolean = false) {
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val strings = hostRankPeriodTabs()
            val titles = strings.map { it.let { it1 -> stringResource(it1) } }
            // The page count follows the tab titles, and the pager opens on the model's current
            // period.
            val pagerState = rememberPagerState(initialPage = model.currentPeriod, pageCount = { titles.size })
            // Pager swipes push the settled page index into the model as the current period.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }
                    .collect { idx -> model.setCurrentPeriod(idx) }
            }
            LaunchedEffect(model.currentPeriod) {
                // Scroll only when the pager differs from the model, so a change that came from
                // the pager is not scrolled again and the two effects don't loop.
                if (pagerState.currentPage != model.currentPeriod)
                    pagerState.scrollToPage(model.currentPeriod)
            }
            Box(modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 12.dp)) {
                RankPeriodTabView(
                    category = category,
                    titles = titles,
                    pagerState = pagerState,
                    scope = model.viewModelScope,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            // Each page gets its own list model, keyed by category, page and the previous flag, so
            // periods, categories and current versus previous views never share one list.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
            ) { page ->
                val listModel = viewModel(key = "${category}_${page}_$previous") { RankMemberListModel(category) }
                RankMemberListPage(listModel, showTop10Slider = true)
            }
        }
        // Category 0 always shows the reward button; other categories show the previous-period
        // button only when this view is not already the previous one.
        if (category == 0) {
            HostRankRewardButton(
                modifier = Modifier.padding(top = 40.dp).align(Alignment.TopEnd),
                text = "奖励",
                colors = listOf(ColorA(0xE486FF), ColorA(0xBA95ED)),
                onClick = { navigate(VoiceRoomHostRankRewardPage()) },
            )
        } else if (!previous) {
            // Categories 2 and 3 have their own colours; any other category uses the blue pair.
            val colors = when (category) {
                2 -> listOf(ColorA(0xF88FE3), ColorA(0xD187E7))
                3 -> listOf(ColorA(0xFEB060), ColorA(0xD19469))
                else -> listOf(ColorA(0x76A1F5), ColorA(0x8180EB))
            }
            HostRankRewardButton(
                modifier = Modifier.padding(top = 40.dp).align(Alignment.TopEnd),
                text = "上期",
                colors = colors,
                onClick = { navigate(LastRankPage(category = category)) },
            )
        }
    }
}
