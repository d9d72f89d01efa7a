package business.find

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.me.model.IntimacyRank
import kotlinx.coroutines.CoroutineScope
import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateListOf
import library.polymer.Polymer
import library.polymer.rememberPolymerItems
import library.polymer.rememberPolymerState
import library.widget.pager.TabView
import platform.RouteScreen

class VoiceLikeRankPage : RouteScreen() {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GiftRankContent(
        scope: CoroutineScope,
        model: VoiceLikeRankPageModel,
        pagerIndexTop: Int
    ) {
        // Held here rather than inside the pager pages, so the hall-of-fame header data outlives
        // page swaps; being saveable, it also survives recreation.
        val headerList = rememberSaveableMutableStateListOf<IntimacyRank>()
        val tabs = listOf("日榜", "周榜", "总榜", "名人堂")
        // The page count comes from tabs.size, so the pager and TabView always agree on how many
        // pages exist.
        val state = rememberPagerState { tabs.size }
        TabView(
            tabs, state, scope,
            Modifier.padding(start = 28.dp),
            itemHeight = 56.dp,
            backgroundColor = Color.White,
            contentColor = ColorA(0xFFFFFF, 0.5f),
        )
        HorizontalPager(state) { page ->
            when (page) {
                // The last tab is the hall of fame
                3 -> {
                    HallOfFameContent(headerList)
                }

                else -> {
                    // Pages 0 to 2 share one composable, with the page index selecting the ranking
                    // period.
                    GiftRankPagerContent(page, model, pagerIndexTop)
                }
            }
        }

    }

    @Composable
    private fun HallOfFameContent(headerList: SnapshotStateList<IntimacyRank>) {
        val state = rememberPolymerState()
        val items = rememberPolymerItems()
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // loadHallOfFameList also receives headerList, so loading a page can update the header
            // data.
            Polymer(
                items, Modifier.fillMaxSize(),
                state,
                loadPage = { _, token -> loadHallOfFameList(headerList, token) },
                contentPadding = PaddingValues(4.dp),
                refreshing = {},
            ) {
                header {
                    HallOfFameHeader(headerList)
                }
                register<IntimacyRank> { }
            }
            OnFirstLaunch {
                state.scrollToPage(0)
            }
        }
    }

    companion object
}
