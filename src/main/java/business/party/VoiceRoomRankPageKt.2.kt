package business.party

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import business.model.bean.GiftStarExhibitionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

// Top-three gift star carousel: a placeholder row while there is nothing to show,
// otherwise a pager that centres the current item and scrolls to a tapped side item.
@Composable
private fun BoxWithConstraintsScope.GiftStarTopThreeContent(
    itemCount: Int,
    topList: List<GiftStarExhibitionItem>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    model: VoiceRoomRankPageModel
) {
    // Each page is a third of the width, and the pager's side padding is one page wide, so the
    // current page sits in the middle third with one neighbour on each side.
    val topThreeItemWidth = maxWidth / 3

    if (itemCount <= 0) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The middle placeholder is fully opaque and the side ones get alpha 0, the same look
            // as an idle pager.
            repeat(3) { index ->
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopCenter
                ) {
                    GiftStarExhibitionTopItem(
                        null,
                        if (index == 1) 1f else 0f
                    )
                }
            }
        }
        return
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = topThreeItemWidth),
        pageSize = PageSize.Fixed(topThreeItemWidth),
        beyondViewportPageCount = 2,
        pageSpacing = 0.dp,
        verticalAlignment = Alignment.Top,
        userScrollEnabled = itemCount > 0
    ) { page ->
        val index = giftStarCarouselIndex(page, itemCount)
        val item = topList.getOrNull(index)
        // Distance of this page from the centred position, counting the drag fraction and capped
        // at 1. With currentPage 2 and offset 0.25, page 3 gets |2 - 3 + 0.25| = 0.75, so alpha
        // 0.25; pages two or more away get alpha 0.
        val pageOffset = abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction).coerceIn(0f, 1f)
        val alpha = 1f - pageOffset
        // The zIndex follows alpha, so the most centred item draws above its neighbours.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(alpha),
            contentAlignment = Alignment.TopCenter
        ) {
            val onItemClick = remember(pagerState, page, coroutineScope, item, model) {
                {
                    when {
                        // Tapping a side item only scrolls it to the centre; selection happens
                        // only for the centred item.
                        page != pagerState.currentPage -> {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(page)
                            }
                        }

                        item != null -> {
                            model.selectGiftStarGift(item)
                        }
                    }
                }
            }
            GiftStarExhibitionTopItem(
                item,
                alpha,
                onItemClick
            )
        }
    }
}
