/*
 * Builds the party room settlement screen. The route screen creates a PartyRoomSettlementPageModel
 * from its arguments and passes it to the content composable. That composable shows loading or
 * error text first, otherwise a background image, title bar, owner and statistics card, and a
 * banner carousel. The carousel fakes infinite scrolling with a large page count that starts in
 * the middle, and it auto-advances every three seconds. It restarts that timer after manual swipes
 * through a tick counter, reports exposures on settled pages, and tracks clicks before routing
 * links to a web page or the mediator.
 */
package business.party

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.ActivityDataTrack
import business.common.RegisterBackPressed
import business.common.parseMediator
import business.h5.WebViewPage
import business.party.model.bean.PartyRoomSettlementBean
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.pager.DotsIndicator
import library.widget.titlebar.NavigationIcon
import platform.navigate
import platform.pop
import platform.util.thinkingTrackDataParam
import platform.widget.AvatarWithFrame
import platform.widget.NetImage


/**
 * 派对房间结算页
 */
class PartyRoomSettlementPage(
    val roomId: String,
    val backgroundUrl: String = "",
    val roomTitle: String = "",
    val ownerAvatar: String = "",
    val ownerNickname: String = "",
    val ownerFrame: String = "",
    /** 是否从悬浮窗进入的派对房结算页 */
    val fromFloating: Boolean = false,
) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Remembered without keys, so recomposition reuses one model instead of building a new
        // one. Changed constructor arguments are not picked up by an existing model.
        val model = remember {
            PartyRoomSettlementPageModel(
                roomId = roomId,
                roomTitle = roomTitle,
                ownerAvatar = ownerAvatar,
                ownerNickname = ownerNickname,
                ownerFrame = ownerFrame,
            )
        }
        PartyRoomSettlementContent(
            model = model,
            backgroundUrl = backgroundUrl,
            fromFloating = fromFloating,
        )
    }

    companion object {
        const val ROUTE = "partyRoomSettlement"
    }
}

/**
 * 派对房快捷结算页样子
 */
@Composable
fun PartyRoomSettlementContent(
    model: PartyRoomSettlementPageModel,
    backgroundUrl: String="",
    fromFloating: Boolean=false,
) {
    // The bean may be null; the child composables then show 0 or empty text.
    val bean=model.settlement
    // Loading is checked before the error flag, so an error is never shown while loading is true.
    if (model.isLoading){
        Box(modifier = Modifier.fillMaxSize().background(BgGradientStart), contentAlignment = Alignment.Center) {
            Text("加载中...", color = Color.White, fontSize = 16.sp)
        }
        return
    }
    if(model.loadError){
        Box(modifier = Modifier.fillMaxSize().background(BgGradientStart), contentAlignment = Alignment.Center) {
            Text("加载失败", color = Color.White, fontSize = 16.sp)
        }
        return
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Remembered so RegisterBackPressed receives the same lambda instance on every
        // recomposition; it pops the screen and returns true.
        val backHandler = remember<() -> Boolean> { {
            pop()
            true
        } }
        RegisterBackPressed(onBackPressed = backHandler)
        // 背景图
        if (backgroundUrl.isNotEmpty()) {
            NetImage(url = backgroundUrl, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty Spacer with statusBarsPadding gets the status bar height, pushing the
            // content below it.
            Spacer(Modifier.statusBarsPadding())
            Spacer(Modifier.height(20.dp))
            TopBar(fromFloating)
            Spacer(Modifier.height(20.dp))
            StatsSection(bean)
            Spacer(Modifier.height(16.dp))
            FooterBanner(model)
        }
    }
}

@Composable
private fun TopBar(fromFloating: Boolean=false,) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The back icon pops the screen, the same as the system back handler above.
        NavigationIcon(
            drawableResource = Res.drawable.navigate_back_white,
            onClick = { pop() },
        )
        // Aligned to the center of the whole width, so the title stays centered regardless of the
        // icon's width.
        Text(
            text = "本场派对已经结束",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.W600,
        )
    }
}

/**
 * 房主信息及派对统计数据
 */
@Composable
fun StatsSection(bean: PartyRoomSettlementBean?) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(CardBg, RoundedCornerShape(10.dp))
            .padding(20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            OwnerInfoRow(bean)
            Spacer(Modifier.height(16.dp))
            // 左右两列：左列3卡，右列4卡
            Row(
                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
            ) {
                // 左列
                Column(modifier = Modifier.weight(1f)) {
                    // Rounds up to whole minutes, treating the value as seconds: 120 gives 2, 61
                    // gives (61+59)/60 = 2, and a null bean or duration shows 0. Weight 2f against
                    // 1f for the two cards below makes this card take half the column height.
                    StatCard(Modifier.weight(2f).fillMaxWidth(), value = "${bean?.duration?.let { (it + 59) / 60 }?:0}", unit = "分钟", label = "派对时长")
                    Spacer(Modifier.height(12.dp))
                    StatCard(Modifier.weight(1f).fillMaxWidth(), value = "${bean?.giftCount?:0}", unit = "个", label = "房间收礼个数")
                    Spacer(Modifier.height(12.dp))
                    StatCard(Modifier.weight(1f).fillMaxWidth(), value = "${bean?.giftSenderCount?:0}", unit = "人", label = "房间送礼人数")
                }
                Spacer(Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f)) {
                    // The right column mirrors the left one: this inner column takes weight 2 and
                    // splits it between two cards. The top pair lines up with the tall duration
                    // card, while the Row's IntrinsicSize.Max keeps both columns the same height.
                    Column(Modifier.weight(2f).fillMaxWidth()) {
                        StatCard(Modifier.weight(1f).fillMaxWidth(), value = "${bean?.peakOnline?:0}", unit = "人", label = "最高在线")
                        Spacer(Modifier.height(12.dp))
                        StatCard(Modifier.weight(1f).fillMaxWidth(), value = "${bean?.memberCount?:0}", unit = "人", label = "派对成员")
                    }
                    Spacer(Modifier.height(12.dp))
                    StatCard(Modifier.weight(1f).fillMaxWidth(), value = "${bean?.newFollowCount?:0}", unit = "人", label = "新增关注")
                    Spacer(Modifier.height(12.dp))
                    // An empty unit makes StatCard render the number alone.
                    StatCard(Modifier.weight(1f).fillMaxWidth(), value = "${bean?.powerValue?:0}", unit = "", label = "本场咩力值")
                }
            }

        }

    }
}
@Composable
private fun OwnerInfoRow(bean: PartyRoomSettlementBean?) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        AvatarWithFrame(bean?.ownerAvatar, bean?.ownerFrame, 36.dp)
        Spacer(Modifier.width(10.dp))
        Column {
            // A null bean or a null field shows empty text instead of the word null.
            Text("${bean?.roomTitle?:""}", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.W600)
            Text("${bean?.ownerNickname?:""}", color = Color.White, fontSize = 15.sp)
        }
    }
}

/**
 * Shows the label above the value. The 16sp value and 12sp unit align by baseline, so the smaller
 * unit sits on the value's text line.
 */
@Composable
fun StatCard(modifier: Modifier = Modifier, value: String, unit: String = "", label: String) {
    Box(
        modifier = modifier
            .background(StatCardBg, RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(label, color = Color(0xFFC0BEBD), fontSize = 16.sp, fontWeight = FontWeight.W500)
            Row{
                // 大字重 + 小字
                Text(value, modifier = Modifier.alignByBaseline(), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.W600)
                // An empty unit adds no second Text to the row.
                if (unit.isNotEmpty()) {
                    Text("$unit", modifier = Modifier.alignByBaseline(), color = Color.White, fontSize = 12.sp,fontWeight = FontWeight.W500)
                }
            }

        }
    }
}

@Composable
private fun FooterBanner(
    model: PartyRoomSettlementPageModel
) {
    val banners = model.banners
    // With no banners nothing is drawn, and none of the effects below start.
    if (banners.isEmpty()) return

    val count = banners.size
    // Turns the banner list into a long page range for looping, for example 4 banners give 20000
    // pages. A single banner gives one page and no looping.
    val infiniteCount = remember(count) { if (count <= 1) count else min(count * 5000, Int.MAX_VALUE) }
    // The start page is a multiple of count, so the first page maps to banner 0: for 4 banners,
    // page 200 gives 200 % 4 = 0.
    val startPage = if (count <= 1) 0 else count * 50
    val pagerState = rememberPagerState(initialPage = startPage, pageCount = { infiniteCount })

    // 自增计数，用户手动滑动后重置自动滚动计时
    val tick = remember { mutableIntStateOf(0) }
    val isAutoScrolling = remember { mutableStateOf(false) }

    // 确保初始位置在中间
    LaunchedEffect(count) {
        // Runs again whenever the banner count changes, putting the pager back at the middle block
        // and banner 0.
        if (count > 1) pagerState.scrollToPage(count * 50)
    }

    // 定时自动滚动（支持无限：到末尾自动跳回中段）
    LaunchedEffect(tick.intValue, count) {
        if (count <= 1) return@LaunchedEffect
        while (true) {
            delay(3000)
            val total = pagerState.pageCount
            if (total > 1) {
                // If the next page would pass the end, the pager jumps without animation back to
                // the middle start page. Otherwise it animates one page forward.
                val next = pagerState.currentPage + 1
                try {
                    // Flags auto movement so the interaction watcher below does not mistake it for
                    // a user swipe.
                    isAutoScrolling.value = true
                    if (next >= total) {
                        pagerState.scrollToPage(count * 50)
                    } else {
                        pagerState.animateScrollToPage(next)
                    }
                } catch (_: Exception) {
                } finally {
                    // The catch swallows exceptions such as an interrupted animation, so the loop
                    // continues. When the effect itself is cancelled, the next delay throws again
                    // and ends it, and finally clears the flag either way.
                    isAutoScrolling.value = false
                }
            }
        }
    }

    // 用户手动介入时重置计时
    LaunchedEffect(pagerState) {
        // Carries state between emissions. Any scrolling or nonzero offset while not
        // auto-scrolling marks an interaction.
        var userInteracted = false
        snapshotFlow {
            Triple(
                pagerState.isScrollInProgress,
                pagerState.currentPageOffsetFraction,
                isAutoScrolling.value
            )
        }.collect { (inProgress, offset, autoScrolling) ->
            if (!autoScrolling && (inProgress || offset != 0f)) {
                userInteracted = true
            }
            // Once scrolling has stopped after an interaction, tick grows by exactly one,
            // restarting the auto-scroll effect above.
            if (!inProgress && userInteracted) {
                tick.intValue++
                userInteracted = false
            }
        }
    }

    // 曝光上报：静止后上报真实索引
    LaunchedEffect(pagerState, banners) {
        if (count <= 0) return@LaunchedEffect
        // settledPage with distinctUntilChanged reports only when the pager comes to rest on a
        // different page, not on every frame of a swipe.
        snapshotFlow { pagerState.settledPage }
            .distinctUntilChanged()
            .collect { page ->
                val real = if (count <= 1) page else (page % count + count) % count
                banners.getOrNull(real)?.let { banner ->
                    val roomType = "party_room"
                    val source = "派对结算页Banner"
                    ActivityDataTrack.trackBannerResourceExposure(
                        banner.url,
                        ActivityDataTrack.activityNameFromBannerFields(
                            banner.title,
                            banner.remark,
                            banner.desc
                        ),
                        source,
                        roomType
                    )
                }
            }
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {

        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = 1,
            key = if (count > 1) {
                // With several banners each page is keyed by its own index. The remembered lambda
                // keeps one key function across recompositions.
                remember { { index: Int -> index } }
            } else null,
        ) { page ->
            val real = if (count <= 1) page else (page % count + count) % count
            // A page whose index has no banner renders empty.
            val b = banners.getOrNull(real) ?: return@HorizontalPager
            val url = b.cover
            NetImage(
                url = url,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4.3125f)
                    .clip(RoundedCornerShape(8.dp))
                    .noIndicationClickable {
                        // The click sends two thinking events and a resource click before
                        // navigation, so tracking happens even when the link is empty.
                        val bannerName = ActivityDataTrack.activityNameFromBannerFields(
                            b.title,
                            b.remark,
                            b.desc
                        )
                        val roomType = "party_room"
                        val source = "派对结算页Banner"
                        thinkingTrackDataParam(
                            "click_banner",
                            mapOf("remark" to (b.remark ?: ""))
                        )
                        thinkingTrackDataParam(
                            "visit_resident_activity",
                            mapOf("current_scene" to "banner", "activity_name" to (b.url ?: ""))
                        )
                        ActivityDataTrack.trackBannerResourceClick(
                            b.url,
                            bannerName,
                            source,
                            roomType
                        )

                        // The link is trimmed first. A prefix of http in any letter case, which
                        // also covers https, opens a WebViewPage that shares the cover image. Any
                        // other non-empty string goes to parseMediator, and a blank link does
                        // nothing further.
                        val link = b.url?.trim() ?: ""
                        if (link.isNotEmpty()) {
                            if (link.startsWith("http", ignoreCase = true)) {
                                navigate(
                                    WebViewPage(
                                        link,
                                        entrySource = "派对房banner",
                                        activityName = bannerName,
                                        shareImage = b.cover ?: "",
                                    )
                                )
                            } else {
                                parseMediator(link)
                            }
                        }
                    },
                contentScale = ContentScale.Crop
            )
        }
        if (count > 1) {
            // currentPage % count gives the same banner index as the page content for the
            // non-negative pages used here. The dot follows currentPage, so it moves during a
            // swipe, not only after settling.
            DotsIndicator(
                dotCount = banners.size,
                currentPage = (pagerState.currentPage % (count)),
                activeColor = Color.White,
                inactiveColor = ColorA(0xFFFFFF, 0.8f),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 8.dp, bottom = 8.dp)
            )
        }
    }
}

/**
 * Backdrop colour for the loading and error screens and the start colour of the preview gradient;
 * BgGradientEnd is used only by the preview.
 */
private val BgGradientStart = Color(0xFF1B1230)
private val BgGradientEnd = Color(0xFF0A0515)
private val CardBg = Color(0x85000000)
private val StatCardBg = Color(0x20E0DCDC)

/**
 * Renders the statistics card with fixed sample data on the gradient backdrop. Its duration of 120
 * shows as 2 minutes, and the owner frame is left unset.
 */
@Composable
fun StatsSectionPreview() {
    val parseBean= PartyRoomSettlementBean().apply {
        peakOnline=965
        duration=120
        memberCount=56
        giftCount=99
        newFollowCount=13
        giftSenderCount=56
        powerValue=9562
        ownerAvatar="https://example.com/avatar.png"
        roomTitle="双子座的派对房间"
        ownerNickname="派对房主昵称"

    }
    Box(
        modifier = Modifier.fillMaxSize().background(
            Brush.verticalGradient(
                listOf(BgGradientStart, BgGradientEnd)
            )
        ).padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        StatsSection(parseBean)
    }
}
