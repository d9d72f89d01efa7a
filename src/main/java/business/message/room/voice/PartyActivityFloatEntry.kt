/*
 * Shows a 56 dp clickable party-room activity float that rotates through the given icons. The
 * pager uses virtual pages: there are size × 1000 of them, starting at page size × 50. Each page
 * maps to an icon by page modulo size, and the page content, the click handler and the exposure
 * tracker all use that same mapping. One effect moves to the next page every 3000 ms when there
 * are at least two icons, and another records one lucky-sheep exposure after such an icon has
 * stayed current for 1000 ms.
 */
package business.message.room.voice

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.activity.luckysheep.LuckySheepTrack
import business.activity.luckysheep.isLuckySheepPartyFloatIcon
import business.message.room.voice.model.bean.ChatRoomActivityIcon
import business.splash.noIndicationClickable
import kotlinx.coroutines.delay
import platform.widget.NetImage
import androidx.compose.foundation.pager.PagerState

/**
 * How long a lucky-sheep icon must stay the current page before its exposure is recorded.
 */
private const val PARTY_ACTIVITY_LUCKY_SHEEP_EXPOSURE_MS = 1000L

/**
 * 派对房活动飘屏入口：活动列表多条时自动无限轮播，列表为空时本控件不显示。
 */
@Composable
fun PartyActivityFloatEntry(
    icons: List<ChatRoomActivityIcon>,
    onIconClick: (ChatRoomActivityIcon) -> Unit,
    modifier: Modifier = Modifier
) {
    val safeIcons = icons.toList()
    if (safeIcons.isEmpty()) return
    // 虚拟页数放大，从中间页开始，实现无限轮播
    val virtualCount = safeIcons.size * PARTY_ACTIVITY_ICON_VIRTUAL_MULTIPLE
    // With 3 icons this gives 3000 pages and a start page of 150, and since 150 % 3 = 0, the first
    // icon shows first.
    val pagerState =
        rememberPagerState(
            initialPage = safeIcons.size * PARTY_ACTIVITY_ICON_VIRTUAL_START,
            pageCount = { virtualCount }
        )
    // The loop is keyed on the icon count, so it restarts only when the count changes, and a
    // single icon never rotates.
    LaunchedEffect(safeIcons.size) {
        if (safeIcons.size <= 1) return@LaunchedEffect
        while (true) {
            delay(PARTY_ACTIVITY_ICON_CAROUSEL_INTERVAL_MS)
            val vc = pagerState.pageCount
            if (vc <= 1) continue
            val current = pagerState.currentPage
            try {
                val nextPage = current + 1
                // After the last virtual page, the pager jumps back to the start page without
                // animation. With 3 icons that is 2849 animated steps from 150 to 2999 before the
                // jump.
                if (nextPage >= vc) {
                    pagerState.scrollToPage(safeIcons.size * PARTY_ACTIVITY_ICON_VIRTUAL_START)
                } else {
                    pagerState.animateScrollToPage(nextPage)
                }
            } catch (_: Exception) {
            }
        }
    }
    var sheepExposurePosted by remember { mutableStateOf(false) }
    // A page change cancels the pending delay and restarts this block, so the icon is checked
    // again after the wait. The remembered flag limits tracking to once while this entry stays
    // composed.
    LaunchedEffect(pagerState.currentPage, safeIcons.size, safeIcons, sheepExposurePosted) {
        if (sheepExposurePosted) return@LaunchedEffect
        val idx = pagerState.currentPage % safeIcons.size
        val ic = safeIcons.getOrNull(idx) ?: return@LaunchedEffect
        if (!isLuckySheepPartyFloatIcon(ic.id, ic.title, ic.url)) return@LaunchedEffect
        delay(PARTY_ACTIVITY_LUCKY_SHEEP_EXPOSURE_MS)
        val icAfter = safeIcons.getOrNull(pagerState.currentPage % safeIcons.size) ?: return@LaunchedEffect
        if (!isLuckySheepPartyFloatIcon(icAfter.id, icAfter.title, icAfter.url)) return@LaunchedEffect
        LuckySheepTrack.trackPartyFloatExposure()
        sheepExposurePosted = true
    }
    // Swiping is turned off, so pages change only through the carousel effect.
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .size(56.dp)
            .clipToBounds()
            .noIndicationClickable {
                onPartyActivityFloatPageClick(pagerState, safeIcons.size, safeIcons, onIconClick)
            },
        beyondViewportPageCount = 1,
        userScrollEnabled = false
    ) { page ->
        val ic = safeIcons.getOrNull(page % safeIcons.size) ?: return@HorizontalPager
        // A blank icon URL renders an empty page, but that page still keeps its slot in the
        // rotation.
        if (ic.icon.isNotBlank()) {
            NetImage(
                url = ic.icon,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Resolves the clicked icon from the pager's current page with the same modulo mapping, and
 * returns without a callback when the count is not positive.
 */
private fun onPartyActivityFloatPageClick(
    pagerState: PagerState,
    pageCount: Int,
    icons: List<ChatRoomActivityIcon>,
    onIconClick: (ChatRoomActivityIcon) -> Unit
) {
    if (pageCount <= 0) return
    val ic = icons.getOrNull(pagerState.currentPage % pageCount) ?: return
    onIconClick(ic)
}

private const val PARTY_ACTIVITY_ICON_CAROUSEL_INTERVAL_MS = 3000L
private const val PARTY_ACTIVITY_ICON_VIRTUAL_MULTIPLE = 1000
private const val PARTY_ACTIVITY_ICON_VIRTUAL_START = 50
