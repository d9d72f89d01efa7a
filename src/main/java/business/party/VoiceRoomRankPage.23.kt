package business.party

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxWithConstraints
import business.model.bean.RoomOnlineRankMember

private fun giftStarMemberOf(state: MutableState<RoomOnlineRankMember?>): RoomOnlineRankMember? {
    return state.value
}

private fun onGiftStarMemberClicked(model: VoiceRoomRankPageModel, state: MutableState<RoomOnlineRankMember?>) {
    onRankMemberClick(model, giftStarMemberOf(state), 2)
}

fun giftStarCarouselStartPage(size: Int, selectedIndex: Int): Int {
    if (size <= 0) {
        return 0
    }
    // An out-of-range index is clamped: size 3 with index 7 starts at 302.
    val safeIndex = selectedIndex.coerceIn(0, size - 1)
    // Start many loops in so the carousel can be scrolled in both directions.
    return size * 100 + safeIndex
}

fun giftStarCarouselIndex(page: Int, size: Int): Int {
    if (size <= 0) {
        return 0
    }
    // The double modulo keeps the result in 0 until size even for negative pages: page -1 with
    // size 3 gives ((-1 % 3) + 3) % 3 = 2.
    return ((page % size) + size) % size
}

private fun giftStarNearestPage(current: Int, targetIndex: Int, size: Int): Int {
    if (size <= 0) {
        return current
    }
    val currentIndex = giftStarCarouselIndex(current, size)
    var delta = targetIndex - currentIndex
    val half = size / 2
    // Wraps delta into the range -half to half so the pager takes the shorter way round. With size
    // 5, going from index 4 to 0 gives delta -4, which becomes +1, one page forward.
    if (delta > half) {
        delta -= size
    }
    if (delta < -half) {
        delta += size
    }
    return current + delta
}

@Composable
private fun GiftStarExhibitionTopThreeView(model: VoiceRoomRankPageModel) {
    val exhibitions = model.giftStarExhibitions
    val giftCount = exhibitions.size
    // When no gift matches, indexOfFirst gives -1 and the first gift is used instead.
    val selectedGiftIndex = exhibitions.indexOfFirst { it.giftId == model.giftStarGiftId }.coerceAtLeast(0)
    val giftIdsKey = remember(exhibitions) { exhibitions.joinToString { it.giftId } }
    val startPage = giftStarCarouselStartPage(giftCount, selectedGiftIndex)
    val pagerState = rememberPagerState(
        initialPage = startPage,
        initialPageOffsetFraction = 0f
    ) {
        giftStarCarouselPageCount(giftCount)
    }
    val coroutineScope = rememberCoroutineScope()

    // The pager keeps its initial page only on first composition, so it is moved again whenever
    // the gift ids or their order change.
    LaunchedEffect(giftIdsKey) {
        if (giftCount <= 0) {
            return@LaunchedEffect
        }
        val safeIndex = exhibitions.indexOfFirst { it.giftId == model.giftStarGiftId }.coerceAtLeast(0)
        pagerState.scrollToPage(giftStarCarouselStartPage(giftCount, safeIndex))
    }

    LaunchedEffect(pagerState, giftCount) {
        if (giftCount <= 0) {
            return@LaunchedEffect
        }
        snapshotFlow { pagerState.settledPage }
            .collect { settledPage ->
                val settledIndex = giftStarCarouselIndex(settledPage, giftCount)
                val selectedGiftId = exhibitions.getOrNull(settledIndex)?.giftId ?: return@collect
                // Skipping an unchanged id avoids a needless selectGiftStar call.
                if (selectedGiftId != model.giftStarGiftId) {
                    model.selectGiftStar(selectedGiftId)
                }

            }
    }

    LaunchedEffect(model.giftStarGiftId, giftCount) {
        // Leaves the pager alone while a scroll is running, so this effect does not fight it.
        if (giftCount <= 0 || pagerState.isScrollInProgress) {
            return@LaunchedEffect
        }
        val targetIndex = exhibitions.indexOfFirst { it.giftId == model.giftStarGiftId }
        if (targetIndex < 0) {
            return@LaunchedEffect
        }
        val currentIndex = giftStarCarouselIndex(pagerState.currentPage, giftCount)
        if (currentIndex == targetIndex) {
            return@LaunchedEffect
        }
        pagerState.animateScrollToPage(giftStarNearestPage(pagerState.currentPage, targetIndex, giftCount))
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(176.dp)
            .padding(top = 12.dp, bottom = 6.dp)
    ) {
    }
}
