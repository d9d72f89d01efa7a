package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.charm_top_list
import and.composeapp.generated.resources.gift_star_top_list
import and.composeapp.generated.resources.guard_top_list
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import library.extension.ColorA
import org.jetbrains.compose.resources.stringResource
import platform.navigate

@Composable
private fun GiftRankTabContent(model: VoiceRoomRankPageModel) {
    // The order must match giftSubCategory indices 0, 1 and 2. The reward button check and the
    // pager's page 2 branch both rely on the gift star list being last.
    val subTabs = listOf(
        stringResource(Res.string.charm_top_list),
        stringResource(Res.string.guard_top_list),
        stringResource(Res.string.gift_star_top_list),
    )
    // Use giftSubCategory (0=charm,1=guard,2=gift star) as single source of truth for pager
    val pagerState = rememberPagerState(
        initialPage = model.giftSubCategory,
        pageCount = { subTabs.size },
    )
    // Sync pager page changes to model
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page once on first collect, then only when it changes.
        // This pushes the initial page to the model as well.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            model.changeGiftSubCategory(page)
        }
    }
    // Sync model changes to pager
    LaunchedEffect(model.giftSubCategory) {
        // A swipe has already updated the model through the collector above. Skipping when the
        // pages match avoids scrolling again to a page the pager is already on.
        if (pagerState.currentPage != model.giftSubCategory) {
            pagerState.scrollToPage(model.giftSubCategory)
        }
    }

    Column(Modifier.fillMaxSize()) {
        // Gift sub-type tabs with reward button
        Box(Modifier.fillMaxWidth().padding(top = 4.dp)) {
            GiftSubTabView(
                subTabs, pagerState, model.viewModelScope,
                Modifier.align(Alignment.Center),
                tabWidth = 68.dp,
            )
            // Reward button: only visible on gift star tab
            if (model.giftSubCategory == 2) {
                HostRankRewardButton(
                    modifier = Modifier.padding(top = 27.dp).align(Alignment.TopEnd),
                    title = "全部礼物",
                    colors = listOf(ColorA(0x9399FA), ColorA(0xA67EEA)),
                    onClick = { navigate(GiftStarAllGiftsPage(model.giftStarGiftId)) },
                )
            }
        }

        // Swipeable content per sub-tab
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { page ->
            when (page) {
                // Only the gift star list has its own content. Pages 0 and 1 go through
                // giftSubToCategory.
                2 -> GiftStarRankContent(model)
                else -> RankPeriodMemberList(model, giftSubToCategory(page))
            }
        }
    }
}
