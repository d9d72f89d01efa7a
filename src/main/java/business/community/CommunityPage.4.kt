package business.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.common.ActivityDataTrack
import business.common.parseMediator
import business.h5.WebViewPage
import business.me.model.BannerItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.pager.DotsIndicator
import platform.navigate
import platform.util.thinkingTrackDataParam
import platform.widget.NetImage
import kotlin.math.min

// Looping banner pager with auto-advance, page indicator and click tracking.
@Composable
private fun DiscoverBannerSection(
    banners: List<BannerItem>
) {
    val bannerCount = banners.size
    val loopEnabled = bannerCount > 1
    val virtualPageCount = remember(bannerCount) {
        // Each banner is repeated 5000 times so swiping feels endless, e.g. 3 banners give 15000
        // virtual pages. With one banner or none the pager holds exactly the real pages.
        if (!loopEnabled) bannerCount else min(bannerCount * 5000, Int.MAX_VALUE)
    }
    // Starting page is a multiple of bannerCount, so it maps to the first banner and leaves room
    // to swipe both ways, e.g. 3 banners start at page 150, and 150 % 3 = 0.
    val midPageOffset = if (loopEnabled) bannerCount * 50 else 0
    val pagerState = rememberPagerState(
        initialPage = midPageOffset,
        pageCount = { virtualPageCount }
    )

    LaunchedEffect(bannerCount) {
        if (bannerCount > 1) {
            // initialPage is only used when the state is first created, so a change in banner
            // count re-centres the pager here.
            pagerState.scrollToPage(midPageOffset)
        }
    }

    val autoPlayResetTick = remember { mutableIntStateOf(0) }
    val programmaticPagerScroll = remember { mutableStateOf(false) }

    // Keyed on the reset tick so a finished user swipe restarts this loop and the next
    // auto-advance waits a full 3 seconds again.
    LaunchedEffect(
        autoPlayResetTick.intValue,
        bannerCount
    ) {
        if (bannerCount <= 1) return@LaunchedEffect
        while (true) {
            delay(3000)
            val pc = pagerState.pageCount
            if (pc <= 1) continue
            val target = (pagerState.currentPage + 1)

            // Marks the scroll as automatic so the watcher below does not treat it as a user swipe
            // and reset the timer.
            programmaticPagerScroll.value = true
            try {
                // At the last virtual page it jumps back to the middle without animation instead
                // of moving past the end.
                if (target >= pc) {
                    pagerState.scrollToPage(midPageOffset)
                } else {
                    pagerState.animateScrollToPage(target)
                }
            } catch (e: Exception) {
                // ignore
            } finally {
                // Cleared in finally so the flag cannot stay set when the scroll throws or the
                // effect is cancelled.
                programmaticPagerScroll.value = false
            }
        }
    }

    LaunchedEffect(pagerState) {
        var prevScrolling = false
        snapshotFlow {
            Triple(
                pagerState.isScrollInProgress,
                pagerState.currentPageOffsetFraction,
                programmaticPagerScroll.value
            )
        }.collect { (inProgress, _, programmatic) ->
            if (!inProgress && prevScrolling && !programmatic) {
                autoPlayResetTick.intValue++
            }
            prevScrolling = inProgress
        }
    }


    LaunchedEffect(
        pagerState,
        banners
    ) {
        if (bannerCount <= 0) return@LaunchedEffect
        // settledPage with distinctUntilChanged reports each page once when it comes to rest, not
        // during a drag.
        snapshotFlow { pagerState.settledPage }
            .distinctUntilChanged()
            .collect { settledPage ->
                val logicalIndex = if (!loopEnabled) {
                    settledPage
                } else {
                    val bc = bannerCount
                    ((settledPage % bc) + bc) % bc
                }
                val banner = banners.getOrNull(logicalIndex) ?: return@collect
                val remark = banner.remark ?: return@collect
                thinkingTrackDataParam(
                    "show_banner",
                    mapOf("remark" to remark)
                )
            }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 12.dp,
                end = 12.dp,
                top = 12.dp,
                bottom = 8.dp
            )
    ) {
        // Virtual page numbers are unique, so they serve as keys while looping.
        val bannerPageKey: ((Int) -> Any)? =
            if (bannerCount > 1) remember { { index: Int -> index } } else null

        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = 1,
            key = bannerPageKey
        ) { virtualPage ->
            val dataIndex = if (!loopEnabled) virtualPage else {
                val bc = bannerCount
                ((virtualPage % bc) + bc) % bc
            }
            val item = banners.getOrNull(dataIndex) ?: return@HorizontalPager
            val url = item.cover
            NetImage(
                url = url,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(23f / 8f)
                    .clip(RoundedCornerShape(8.dp))
                    .noIndicationClickable {
                        thinkingTrackDataParam("click_banner", mapOf("remark" to (item.remark ?: "")))
                        thinkingTrackDataParam("visit_resident_activity", buildMap {
                            put("current_scene", "banner")
                            put("activity_name", item.url?:"")
                        })
                        ActivityDataTrack.trackBannerResourceClick(
                            activityUrl = item.url,
                            activityName = ActivityDataTrack.activityNameFromBannerFields(
                                title = item.title,
                                remark = item.remark,
                                desc = item.desc
                            ),
                            activitySource = "发现页Banner",
                            mainPosition = "discover"
                        )
                        val qurl = item.url?.trim().orEmpty()
                        if (qurl.isNotEmpty()) {
                            // The "http" prefix also matches "https"; other non-empty values go to
                            // parseMediator.
                            if (qurl.startsWith("http", ignoreCase = true)) {
                                navigate(
                                    WebViewPage(
                                        url = qurl,
                                        actionSource = "banner",
                                        activityName = ActivityDataTrack.activityNameFromBannerFields(
                                            title = item.title,
                                            remark = item.remark,
                                            desc = item.desc
                                        ),
                                        sourceResourceUrl = item.cover.orEmpty()
                                    )
                                )
                            } else {
                                parseMediator(qurl)
                            }
                        }
                    },
                contentScale = ContentScale.Crop
            )
        }
        //页码指示器
        DotsIndicator(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 8.dp, bottom = 8.dp),
            totalDots = bannerCount,
            selectedIndex = if (bannerCount <= 1) pagerState.currentPage else pagerState.currentPage % bannerCount,
            dotColor = Color(0xFFB593FF),
            selectedItemColor = ColorA(0xFFFFFF, 0.8f),
            dotSize = 8.dp, spacing = 6.dp
        )
    }
}
