package business.emoji

import androidx.compose.foundation.pager.PagerState

/**
 * index is the pack's position in the pack list, not a pager page.
 */
internal class EmojiPackTabScroll(private val pagerState: PagerState, private val index: Int) {
    suspend operator fun invoke() {
        // pager 中 index 为 0 的 page 是默认页 需要 +1 进行跳转
        pagerState.scrollToPage(index + 1)
    }
}
