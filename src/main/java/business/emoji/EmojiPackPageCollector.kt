/*
 * Watches pager snapshots of the current page, the target page and an in-progress flag, and keeps
 * the pager off locked pack pages. Page p shows pack p − 1, and page 0 is never locked. A settled
 * locked page counts as a click on its pack, and then the pager jumps to the nearest selectable
 * page.
 */
package business.emoji

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.flow.FlowCollector

/** 处理点击未下载表情包的跳转逻辑 */
internal class EmojiPackPageCollector(
    private val pagerState: PagerState,
    private val model: EmojiCollectionPanelModel,
    private val emojiPacksDelegate: EmojiCollectionPanelModel,
) : FlowCollector<Triple<Int, Int, Boolean>> {
    override suspend fun emit(value: Triple<Int, Int, Boolean>) {
        val (currentPage, targetPage, isInProgress) = value
        if (!isInProgress) {
            // 滚动结束，检查目标页是否为锁定页
            val settledPage = pagerState.settledPage
            if (isLockedPage(settledPage)) {
                // 滚到待下载页面时按点击处理，并且滚回最近的可选择页
                val emojiPack = emojiPacksDelegate.emojiPacks[settledPage - 1]
                handleUndownloadedEmojiPackClick(emojiPack, model)
                var index =
                    model.findNearestSelectablePage(emojiPacksDelegate.emojiPacks, settledPage)
                pagerState.scrollToPage(index)
            }
        } else {
            // 过程中锁定页滑动时锁定在目标页之前
            if (isLockedPage(targetPage) && targetPage != currentPage) {
                // Stops one page short of the first locked page along the way: scrolling from page
                // 1 toward page 4 with page 3 locked, the target becomes 2.
                val target =
                    if (targetPage > currentPage) {
                        (currentPage + 1..targetPage).firstOrNull { isLockedPage(it) }
                            ?.let { it - 1 } ?: targetPage
                    } else {
                        (currentPage - 1 downTo targetPage).firstOrNull { isLockedPage(it) }
                            ?.let { it + 1 } ?: targetPage
                    }

                if (target != targetPage) pagerState.scrollToPage(target)
            }
        }
    }

    /** 是否为下载的表情包锁定页 */
    private fun isLockedPage(page: Int): Boolean {
        if (page <= 0) return false // 首页不是
        // A page past the end of the pack list is not locked either.
        val emojiPack = emojiPacksDelegate.emojiPacks.getOrNull(page - 1) ?: return false
        return !model.isEmojiPackPageSelectable(emojiPack)
    }
}
