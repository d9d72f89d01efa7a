package business.party

import androidx.compose.foundation.pager.PagerState
import business.model.bean.GiftStarExhibitionItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Selects the gift shown at the current carousel page and jumps the pager back
 * towards the middle when it nears either end of the looped page range.
 */
class GiftStarCarouselCollector(
    val gifts: List<GiftStarExhibitionItem>,
    val count: Int,
    val model: VoiceRoomRankPageModel,
    val pagerState: PagerState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val index = giftStarCarouselIndex(value, count)
        // An index with no gift selects nothing and skips the scroll.
        val gift = gifts.getOrNull(index) ?: return

        // Reselect only on a real change, so repeated pages don't re-trigger selection.
        if (gift.giftId != model.giftStarGiftId) {
            model.selectGiftStarGift(gift)
        }

        val pageCount = giftStarCarouselPageCount(count)
        // Within count*2 pages of either end, jump without animation to the same gift's start page
        // so the loop never runs out.
        if (value < count * 2 || value > pageCount - (count * 2)) {
            pagerState.scrollToPage(giftStarCarouselStartPage(count, index))
        }
    }
}
