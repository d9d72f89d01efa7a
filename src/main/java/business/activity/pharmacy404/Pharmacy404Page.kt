/*
 * Builds the Pharmacy404 activity screen: a vertically scrolled column of tall background images
 * with each tab's controls overlaid, every control placed by an empty box whose height comes from
 * designTopAspectRatio. All three tabs read and mutate one Pharmacy404PageModel, loaded on first
 * composition and again on resume once the first load has finished. Pending compose and open
 * results from the model go to result flows or to the dispense board's animation and are then
 * consumed. A newbie guide overlay gathers anchor rectangles reported by button modifiers and,
 * while visible, pins the page to tab 0 and scrolls to each step.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.bg_404_dialog_exchange_helper
import and.composeapp.generated.resources.bg_404_dialog_recipe_table
import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_potion_A
import and.composeapp.generated.resources.ic_404_potion_B
import and.composeapp.generated.resources.ic_404_potion_C
import and.composeapp.generated.resources.ic_404_potion_abnormal
import and.composeapp.generated.resources.ic_404_tab_btn_1_off
import and.composeapp.generated.resources.ic_404_tab_btn_1_on
import and.composeapp.generated.resources.ic_404_tab_btn_2_off
import and.composeapp.generated.resources.ic_404_tab_btn_2_on
import and.composeapp.generated.resources.ic_404_tab_btn_3_off
import and.composeapp.generated.resources.ic_404_tab_btn_3_on
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import org.jetbrains.compose.resources.DrawableResource
import and.composeapp.generated.resources.bg_404_btn_publish_order
import and.composeapp.generated.resources.bg_404_pharmacy_1
import and.composeapp.generated.resources.bg_404_pharmacy_2
import and.composeapp.generated.resources.bg_404_pharmacy_3
import and.composeapp.generated.resources.bg_404_pharmacy_4
import and.composeapp.generated.resources.bg_404_pharmacy_5
import and.composeapp.generated.resources.ic_404_btn_refine
import and.composeapp.generated.resources.ic_404_gift_rank
import and.composeapp.generated.resources.ic_404_open_record
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import business.vip.showRechargeCoinBottomDialog
import kotlin.collections.linkedSetOf
import kotlin.ranges.coerceAtLeast
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.widget.image.ResImage
import platform.navigate
import platform.pop
import platform.util.getScreenSizeDp
import platform.util.log
import platform.util.toast
import and.composeapp.generated.resources.ic_404_master_rank
import and.composeapp.generated.resources.ic_404_rule
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import and.composeapp.generated.resources.ic_404_ask_record
import and.composeapp.generated.resources.ic_404_btn_recipe
import and.composeapp.generated.resources.ic_404_btn_to_exchange
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.width
import platform.widget.NetImage
import and.composeapp.generated.resources.bg_404_bubble_status_1
import and.composeapp.generated.resources.bg_404_bubble_status_2
import and.composeapp.generated.resources.bg_404_bubble_status_3
import and.composeapp.generated.resources.ic_404_bubble_done
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.graphicsLayer
import and.composeapp.generated.resources.bg_404_btn_package
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.Canvas
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import and.composeapp.generated.resources.ic_404_stoste_A
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import platform.util.time2Date
import and.composeapp.generated.resources.avatar_placeholder
import androidx.compose.ui.graphics.Brush
import platform.widget.CircleNetImage
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import platform.util.showComposeDialog
import and.composeapp.generated.resources.ic_404_btn_ask_1
import and.composeapp.generated.resources.ic_404_btn_ask_2
import and.composeapp.generated.resources.bg_404_total_ask
import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import and.composeapp.generated.resources.bg_404_total_claim_off
import and.composeapp.generated.resources.bg_404_total_claim_on
import and.composeapp.generated.resources.ic_404_stoste_X
import androidx.compose.ui.unit.Dp
import org.jetbrains.compose.ui.tooling.preview.Preview
import and.composeapp.generated.resources.bg_404_exchange_board
import and.composeapp.generated.resources.bg_404_exchange_helper
import and.composeapp.generated.resources.bg_404_update_order
import androidx.compose.runtime.rememberUpdatedState
import platform.widget.NetImageListener


/**
 * Route entry for the screen: route returns the ROUTE string and Content draws
 * Pharmacy404PageContent with its default, viewModel-provided model.
 */
class Pharmacy404Page : RouteScreen() {

    companion object {
        const val ROUTE = "pharmacy404Page"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        Pharmacy404PageContent()
    }
}

/** 访客周期：一周（毫秒） */
private const val Pharmacy404VisitorWeekMs: Long = 7L * 24L * 60L * 60L * 1000L

private const val GuideTextContent = "这是药房最厉害的药剂师，快向他求教，获取原液吧！ 有概率出特殊原液X哦"
private const val FormulaGuideTextContent = "原液两两之间可配制成不同药水\nX可和任意一种原液可合成变异药水\n合成的药水可开启对应宝箱"

/**
 * Text colour shared by the centred guide texts on the dispense and night-guest tabs.
 */
private val GuideTextColor = ColorA(0xFFF7D8)

/**
 * Width-to-height ratio of each tab image in Pharmacy404TabRow; a tab cell 106.7dp wide is drawn
 * about 33.4dp tall.
 */
private val Pharmacy404TabAspect = 3.1960785f

/**
 * Width-to-height ratio of each ask button in Pharmacy404AskBtnRow; a button 160dp wide is about
 * 62.6dp tall.
 */
private val Pharmacy404AskBtnAspect = 2.5555556f

/**
 * Holds the same string as Pharmacy404Page.ROUTE.
 */
const val PHARMACY_404_PAGE_KEY = "pharmacy404Page"

/** 交易所 tab 的下标 */
private const val EXCHANGE_TAB_INDEX = 2

/** Tab 区距设计稿顶部的距离 */
private val TabTopDesignDp = 176.dp
/**
 * Design-space tops, in the 375-wide design, of the guide text, formula text and dispense board;
 * the layout passes the same numbers 524, 811 and 883 straight to designTopAspectRatio.
 */
private val GuideTextTopDesignDp = 524.dp
private val FormulaGuideTextTopDesignDp = 811.dp
private val DispenseBoardTopDesignDp = 883.dp

/**
 * Pixel sizes of the five background images; width divided by height gives the aspectRatio
 * literals used for them, e.g. 1125 / 3084 ≈ 0.364786 for bg_404_pharmacy_1 and 1125 / 2532 ≈
 * 0.4443128 for bg_404_pharmacy_5.
 */
private val Bg1WidthPx = 1125f
private val Bg1HeightPx = 3084f
private val Bg2WidthPx = 1124f
private val Bg2HeightPx = 3000f
private val Bg3WidthPx = 1125f
private val Bg3HeightPx = 1422f
private val Bg4WidthPx = 1125f
private val Bg4HeightPx = 3033f
private val Bg5WidthPx = 1125f
private val Bg5HeightPx = 2532f

/**
 * Ratio of the box holding the order-refresh countdown on the night-guest tab; at 360dp width the
 * box is about 92.7dp tall.
 */
private val UpdateOrderBgAspect = 3.8841465f

private val TotalAskProgressActive = ColorA(0xFFE082)

/**
 * Design top of the potion box column on tab 0; the layout passes the same 1474 literal to
 * designTopAspectRatio.
 */
private val PotionBoxTopDesignDp = 1474.dp

/**
 * Ratio of the night-guest settlement board; at 360dp width it is about 85dp tall.
 */
private val ExchangeBoardAspect = 4.236559f

/** 交易所 sub_tab 选中底色 */
private val ExchangeSubTabSelectedBg = ColorA(0xE49E42)

private val ExchangeOnlyCanTradeText = ColorA(0xFFE6CA)

private val ExchangeOnlyCanTradeCheckBg = ColorA(0xFFEABF)

private val ExchangeOnlyCanTradeCheckMark = ColorA(0x5C3A1A)

private val ExchangeMineStatusSelected = ColorA(0xF5C84A)
/**
 * Top, middle and bottom colours of each trade card's vertical gradient, placed at stops 0, 0.7
 * and 1 in Pharmacy404ExchangeTradeItem.
 */
private val ExchangeTradeCardBgTop = ColorA(0xFFD9BB)
private val ExchangeTradeCardBgMid = ColorA(0xFFE9D4)
private val ExchangeTradeCardBgBottom = ColorA(0xFFECD9)
private val ExchangeTradeTitleColor = ColorA(0x714621)
private val ExchangeTradeTimeColor = ColorA(0x714621)
private val ExchangeTradeBtnBg = ColorA(0x6E301D)

/**
 * Tab images in index order; the index is the selectedTab value the page switches on, with 0 the
 * dispense tab, 1 the night-guest tab and 2 the exchange tab. Pharmacy404TabRow shows onIcon for
 * the selected index and offIcon for the others.
 */
private val Pharmacy404Tabs = listOf(
    Pharmacy404Tab(Res.drawable.ic_404_tab_btn_1_on, Res.drawable.ic_404_tab_btn_1_off),
    Pharmacy404Tab(Res.drawable.ic_404_tab_btn_2_on, Res.drawable.ic_404_tab_btn_2_off),
    Pharmacy404Tab(Res.drawable.ic_404_tab_btn_3_on, Res.drawable.ic_404_tab_btn_3_off),
)

/** 预览：晚间客人 */
private val Pharmacy404NightGuestPreviewNpcs = listOf(
    Pharmacy404NightGuestNpc(
        needs = listOf(
            Pharmacy404NightGuestNeed("x2", Res.drawable.ic_404_potion_A),
        ),
    ),
    Pharmacy404NightGuestNpc(
        needs = listOf(
            Pharmacy404NightGuestNeed("x2", Res.drawable.ic_404_potion_B),
            Pharmacy404NightGuestNeed("x2", Res.drawable.ic_404_potion_C),
        ),
    ),
    Pharmacy404NightGuestNpc(
        needs = listOf(
            Pharmacy404NightGuestNeed("x2", Res.drawable.ic_404_potion_abnormal),
        ),
    ),
)

/**
 * Fallback cards for Pharmacy404ExchangeTabBg1Content when it has no model, as in the exchange tab
 * preview; both entries carry the same sample values.
 */
private val Pharmacy404ExchangeTradePreviewItems = listOf(
    Pharmacy404ExchangeTradeItemData(
        userName = "用户昵称",
        timeText = "8月21日 17:53",
        message = "A换B！拜托拜托",
        offerLabel = "原液A x1",
        wantLabel = "原液B x1",
    ),
    Pharmacy404ExchangeTradeItemData(
        userName = "用户昵称",
        timeText = "8月21日 17:53",
        message = "A换B！拜托拜托",
        offerLabel = "原液A x1",
        wantLabel = "原液B x1",
    ),
)
/**
 * Pairs the drawable shown when a tab is selected with the one shown when it is not.
 */
private data class Pharmacy404Tab(
    val onIcon: DrawableResource,
    val offIcon: DrawableResource,
)

/** visitor 模式 NPC 突入动画时长（毫秒） */
private const val NightGuestNpcFadeMs = 360

/** visitor 模式 NPC 设计稿宽高比（750×1000） */
private val NightGuestNpcAspect = 750f / 1000f

/** visitor 模式气泡宽高比 */
private val NightGuestBubbleAspect = 1.3975904f

/** 需求数量不足时的颜色 */
private val SettlementNeedShortage = ColorA(0xFF5A5A)

/** 卖出按钮：未交齐时的底色 */
private val SettlementSellBtnBg = ColorA(0xC8C4B8)

/** 卖出按钮：交齐时的底色 */
private val SettlementSellBtnReadyBg = ColorA(0xFAD784)

/** 卖出按钮文字 */
private val SettlementBtnText = ColorA(0x5C4A39)

/** 交易所 sub_tab 底板 */
private val ExchangeSubTabTrackBg = ColorA(0x764C0C)

/** 交易所 sub_tab 未选中文案 */
private val ExchangeSubTabIdleText = ColorA(0xE6BA91)

/** 交易所仅看可交易：未勾选框 */
private val ExchangeOnlyCanTradeUncheck = ColorA(0xFFFFFF)

/** 交易状态未选中文案 */
private val ExchangeMineStatusIdle = ColorA(0xE6E0D4)

private val TotalAskProgressIdle = ColorA(0xFFFFFF)

private val TotalAskLabelActive = ColorA(0xF6C85A)
private val TotalAskLabelIdle = ColorA(0xE8E0D4)
private val TotalAskLabelClaimed = ColorA(0xB8AFA3)

/**
 * Formats a remaining time as days, hours and minutes, truncating each part: milliseconds become
 * whole seconds, negatives clamp to 0, and leftover seconds are dropped. Example: 90,061,000 ms is
 * 90,061 s, giving 1 day with 3,661 s left, then 1 hour with 61 s left, then 1 minute, so the
 * result is 1天1时1分.
 */
private fun formatPharmacy404CountdownDhm(remainingMs: Long): String {
    var s = (remainingMs / 1000L).coerceAtLeast(0L)
    val day = s / 86_400L
    s %= 86_400L
    val hour = s / 3_600L
    s %= 3_600L
    val minute = s / 60L
    return "${day}天${hour}时${minute}分"
}

/** 剩余时间按天 + 小时 */
private fun formatPharmacy404CountdownDh(remainingMs: Long): String {
    // Same split as the minute variant but stopping at hours, so up to 59 minutes are dropped.
    // Example: 183,600,000 ms is 183,600 s, giving 2 days with 10,800 s left, which is 3 hours, so
    // 2天3小时; 3,540,000 ms gives 0天0小时.
    var s = (remainingMs / 1000L).coerceAtLeast(0L)
    val day = s / 86_400L
    s %= 86_400L
    val hour = s / 3_600L
    return "${day}天${hour}小时"
}

/**
 * Root of the screen. The model defaults to one obtained through viewModel, and every tab below
 * shares it. selectedTab is plain remembered state: the header's tab row writes it and the guide
 * resets it to 0. The body is an outer Box holding the scrolling page first, then the back button,
 * the exchange publish button and the guide overlay, which do not scroll with the page.
 */
@Composable
fun Pharmacy404PageContent(
    model: Pharmacy404PageModel = viewModel { Pharmacy404PageModel() }
) {
    // Loads state once when the content enters composition; later reloads come from the resume
    // observer and from the night-guest countdown.
    LaunchedEffect(Unit) {
        model.loadState()
    }
    /**
     * 有待展示的合成结果时交给结果流程;流程未接手则直接消费掉。
     */
    val pendingComposeResult = model.pendingComposeResult
    // Keyed on the pending value, so it reruns whenever the model publishes a new compose result
    // and returns at once when it turns null. If the result flow declines it, it is consumed here
    // so it does not stay pending. If accepted, it stays in the model; while pending, the dispense
    // board's composeAnimUrl may be non-null, and the board's onComposeAnimFinish consumes it and
    // passes it on.
    LaunchedEffect(pendingComposeResult) {
        val result = model.pendingComposeResult ?: return@LaunchedEffect
        log("Pharmacy404ComposeAnim", "page pendingComposeResult=${result.potionName}")
        val accepted = startPharmacy404ComposeResultFlow(result)
        if (!accepted) {
            model.consumePendingComposeResult()
        }
    }
    /**
     * 开奖结果先消费,再交给 [showPharmacy404OpenResultFlow] 展示。
     */
    val pendingOpenResult = model.pendingOpenResult
    // Reruns on each new open result. The order is consume, then show: the model's pending field
    // is cleared before the open result flow receives the result, so the model no longer holds it
    // while it is displayed.
    LaunchedEffect(pendingOpenResult) {
        val result = model.pendingOpenResult ?: return@LaunchedEffect
        log("Pharmacy404OpenAnim", "page pendingOpenResult awards=${result.awards.size}")
        model.consumePendingOpenResult()
        showPharmacy404OpenResultFlow(result)
    }
    // Reloads on every resume, but only after stateLoaded is true, so a resume that arrives before
    // the first load completes leaves loading to the first effect.
    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME && model.stateLoaded) {
            model.loadState()
        }
    }
    // 0 is the dispense tab and 1 the night-guest tab; any other value takes the exchange
    // branches. The value is only remembered, not saved, so a fresh composition starts on tab 0.
    var selectedTab by remember { mutableIntStateOf(0) }
    val dispenseSlots = model.dispenseSlots()
    val potionItems = model.potionItems()
    val guideState = rememberPharmacy404NewbieGuideState()
    val pageScroll = rememberScrollState()
    val pageDensity = LocalDensity.current
    val screenWidthDp = getScreenSizeDp().width
    // Screen width in pixels, used to turn design offsets into scroll pixels for the guide; the
    // design is 375 units wide, so one design unit is pageWidthPx / 375 pixels.
    val pageWidthPx = with(pageDensity) { screenWidthDp.toPx() }

    // Forwards an anchor's rectangle to the guide state; each reportPharmacy404GuideAnchor
    // modifier below calls it with its own anchor.
    fun reportGuide(anchor: Pharmacy404GuideAnchor, rect: Rect) {
        guideState.reportAnchor(anchor, rect)
    }

    // Starts the guide only after the model reports its state as loaded; keyed on stateLoaded, so
    // it runs again whenever that flag changes, and startIfNeeded decides whether the guide
    // appears.
    LaunchedEffect(model.stateLoaded) {
        if (model.stateLoaded) {
            guideState.startIfNeeded()
        }
    }

    // 引导可见时切回第一个 tab,并把页面滚到当前步骤对应的设计稿位置
    LaunchedEffect(guideState.visible, guideState.step) {
        if (!guideState.visible) return@LaunchedEffect
        selectedTab = 0
        val scrollDesignTopDp = guideState.scrollDesignTopDp()
        // Converts the step's design top into scroll pixels: a 390dp screen at density 3 is 1170
        // px wide, so a design top of 524 scrolls to 1170 × 524 / 375 ≈ 1634.9, truncated to 1634;
        // a negative result clamps to 0.
        pageScroll.animateScrollTo((pageWidthPx * scrollDesignTopDp / 375f).toInt().coerceAtLeast(0))
        // At the StosteA step the model's stoste selection is replaced with A and B, kept in that
        // insertion order by the linked set.
        if (guideState.step == Pharmacy404GuideStep.StosteA) {
            model.selectedStosteIds = linkedSetOf(Pharmacy404StosteId.A, Pharmacy404StosteId.B)
        }
    }

    // Outer box: the scrolling column fills it, and the back row, publish button and guide overlay
    // are laid over it with higher zIndex, so they stay fixed on screen while the page scrolls.
    Box(modifier = Modifier.fillMaxSize()) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(pageScroll)
    ) {
        // Page box: the background column uses matchParentSize, so it takes the box's size without
        // adding to it, and the height comes from the foreground column, whose reserved boxes use
        // the same ratios as the backgrounds so content and images line up. clipToBounds trims any
        // background image that would overrun.
        Box(modifier = Modifier.fillMaxWidth()) {
            /**
             * 按当前 tab 铺背景图。
             */
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .clipToBounds()
            ) {
                // Tab 0 stacks three images (bg 1, 2 and 3); tab 1 and the exchange tab draw one
                // image each. FillBounds stretches each image to its ratio box.
                when (selectedTab) {
                    0 -> {
                        ResImage(
                            res = Res.drawable.bg_404_pharmacy_1,
                            modifier = Modifier.fillMaxWidth().aspectRatio(0.364786f),
                            contentScale = ContentScale.FillBounds
                        )
                        ResImage(
                            res = Res.drawable.bg_404_pharmacy_2,
                            modifier = Modifier.fillMaxWidth().aspectRatio(0.37466666f),
                            contentScale = ContentScale.FillBounds
                        )
                        ResImage(
                            res = Res.drawable.bg_404_pharmacy_3,
                            modifier = Modifier.fillMaxWidth().aspectRatio(0.79113925f),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                    1 -> ResImage(
                        res = Res.drawable.bg_404_pharmacy_4,
                        modifier = Modifier.fillMaxWidth().aspectRatio(0.37091988f),
                        contentScale = ContentScale.FillBounds
                    )
                    else -> ResImage(
                        res = Res.drawable.bg_404_pharmacy_5,
                        modifier = Modifier.fillMaxWidth().aspectRatio(0.4443128f),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        // Foreground at zIndex 1. Its first box covers exactly the first background image of the
        // tab, so the header and the tab's content are positioned against that image.
        Column(modifier = Modifier.fillMaxWidth().zIndex(1f)) {
            // Ratio of the selected tab's first background; at 360dp width tab 0's box is 360 /
            // 0.364786 ≈ 986.9dp tall and the exchange tab's about 810.2dp.
            val designSpaceRatio = when (selectedTab) {
                0 -> 0.364786f
                1 -> 0.37091988f
                else -> 0.4443128f
            }
            // Header and tab content are siblings in this Box, so both start at its top and
            // overlap; each places its parts with its own top-spacer boxes. While the guide is
            // visible the header's tab taps are ignored, so the guide keeps tab 0.
            Box(modifier = Modifier.fillMaxWidth().aspectRatio(designSpaceRatio)) {
                // The fixed header carries the tab row, so it stays on every tab, exchange (2) included.
                Pharmacy404FixedHeader(
                    selectedTab = selectedTab,
                    onSelectTab = { index ->
                        if (guideState.visible) return@Pharmacy404FixedHeader
                        selectedTab = index
                    }
                )
                when (selectedTab) {
                    0 -> {
                        // Dispense tab: seekCount is converted with toInt for display, and the
                        // remaining-time function is passed as a reference so the child reads a
                        // fresh value each time its countdown ticks. The askOnce modifier reports
                        // the ask-once button to the guide.
                        Pharmacy404DispenseTabBg1Content(
                            seekCount = model.seekCount.toInt(),
                            milestoneRewards = model.milestoneRewards(),
                            nextMilestoneRefreshAt = model.nextMilestoneRefreshAt,
                            remainingMilestoneRefreshMs = model::remainingMilestoneRefreshMs,
                            announceText = model.announceText,
                            onAskOnce = model::seekOnce,
                            onAskTen = model::seekTen,
                            onGoExchange = {
                                val packageItems = model.packageItems()
                                val tradeablePackages = packageItems.filter { item ->
                                    (item.id.startsWith("stoste_") && item.id != "stoste_X") || item.id in listOf("potion_1", "potion_2", "potion_3", "potion_4")
                                }
                                val hasStock = tradeablePackages.any { item -> item.count > 0 }
                                if (!hasStock) {
                                    // Reached when nothing in the tradeable set has a positive
                                    // count; that set is ids starting with stoste_ except
                                    // stoste_X, plus potion_1 to potion_4. Example: a package
                                    // holding only stoste_X x3 toasts here and opens no dialog.
                                    toast("暂无可交换物品")
                                } else {
                                    // The dialog receives the full package list, not just the
                                    // tradeable subset; its callback gets the offered item, the
                                    // wanted item and the count to publish.
                                    showPharmacy404PackageTradeDialog(packageItems) { offer, want, multi ->
                                        val offerRef = pharmacy404PackageItemExchangeRef(offer)
                                        val wantRef = pharmacy404PackageItemExchangeRef(want)
                                        // Each side maps to a pair with first as the kind and
                                        // second as the id. A null on either side, or two
                                        // different kinds, ends with a toast and nothing is
                                        // published; otherwise the kind, both ids and the count go
                                        // to publishExchange.
                                        if (offerRef == null || wantRef == null) {
                                            toast("物品无效")
                                        } else if (offerRef.first != wantRef.first) {
                                            toast("只能同类交换")
                                        } else {
                                            model.publishExchange(
                                                kind = offerRef.first,
                                                offerId = offerRef.second,
                                                wantId = wantRef.second,
                                                count = multi
                                            )
                                        }
                                    }
                                }
                            },
                            askOnceModifier = Modifier.reportPharmacy404GuideAnchor(Pharmacy404GuideAnchor.AskOnce) { anchor, rect ->
                                reportGuide(anchor, rect)
                            }
                        )
                    }
                    1 -> {
                        // Night-guest tab; it reads and mutates the model directly.
                        Pharmacy404NightGuestTabBg1Content(model = model)
                    }
                    else -> {
                        // Exchange tab; its sub tab, filter and paging state live inside it.
                        Pharmacy404ExchangeTabBg1Content(model = model)
                    }
                }
            }
            // Tab 0 only: reserves the second and third background heights. The second block
            // overlays three columns on bg 2, each using its own spacer measured from that image's
            // top: the refine button at 160, my potions at 240 and the record and gift-rank
            // buttons at 432.
            if (selectedTab == 0) {
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.37466666f)) {
                    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // designTopAspectRatio(160) is 1125 / 480 = 2.34375, so at 360dp width
                        // this spacer is 153.6dp tall, the same as 160 × 360 / 375 in the 375-wide
                        // design.
                        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(160f)))
                        // The refine button reports its 180×55dp bounds as the Refine guide anchor
                        // before the click handler is added; a tap asks the model to compose.
                        ResImage(
                            res = Res.drawable.ic_404_btn_refine,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .size(width = 180.dp, height = 55.dp)
                                .reportPharmacy404GuideAnchor(Pharmacy404GuideAnchor.Refine) { anchor, rect ->
                                    reportGuide(anchor, rect)
                                }
                                .noIndicationClickable {
                                    model.requestCompose()
                                }
                        )
                    }
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(240f)))
                        // Potion panel under a 240-unit spacer; the whole panel is the MyPotions
                        // guide anchor, and tapping a potion opens its description dialog.
                        Pharmacy404MyPotionsPanel(
                            potions = potionItems,
                            modifier = Modifier
                                .fillMaxWidth()
                                .reportPharmacy404GuideAnchor(Pharmacy404GuideAnchor.MyPotions) { anchor, rect ->
                                    reportGuide(anchor, rect)
                                },
                            onPotionClick = { potionId ->
                                showPharmacy404PotionDesDialog(potionId)
                            }
                        )
                    }
                    // Right-aligned shortcuts 6dp from the edge: the open-record dialog and the
                    // gift rank page.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(end = 6.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(432f)))
                        ResImage(
                            res = Res.drawable.ic_404_open_record,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .size(52.dp)
                                .noIndicationClickable {
                                    showPharmacy404OpenRecordDialog()
                                }
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        ResImage(
                            res = Res.drawable.ic_404_gift_rank,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .size(52.dp)
                                .noIndicationClickable {
                                    navigate(Pharmacy404GiftListPage())
                                }
                        )
                    }
                }
                // Empty box with bg 3's ratio, so the foreground reaches the bottom of the third
                // image and the page box is as tall as all three backgrounds.
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.79113925f))
            }
        }
        // Tab 0 overlays measured from the page top rather than from the foreground: the dispense
        // board at zIndex 2, so it draws above the foreground column, and the potion box with
        // daily tasks.
        if (selectedTab == 0) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
                .zIndex(2f)
        ) {
            // Spacer to design top 883: 1125 / 2649 ≈ 0.4247, so at 360dp width it is about
            // 847.7dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(designTopAspectRatio(883f))
            )
            // Play URL for the compose animation: non-null only while a compose result is pending,
            // the skip flag is off, the cached SVGA source is not blank and its resolved play URL
            // is not blank. In every other case the board gets null.
            val composeAnimUrl = if (model.pendingComposeResult != null) {
                val composeRefineSvga = Pharmacy404SvgaCache.composeRefineSvga
                if (!Pharmacy404SkipComposeAnim && composeRefineSvga.isNotBlank()) {
                    Pharmacy404SvgaCache.resolvePlayUrl(composeRefineSvga)
                        .takeIf { it.isNotBlank() }
                } else {
                    null
                }
            } else {
                null
            }
            // Board of stoste slots; tapping a slot toggles that stoste in the model, and slots A
            // and B report their bounds as guide anchors.
            Pharmacy404DispenseBoard(
                slots = dispenseSlots,
                modifier = Modifier.fillMaxWidth(),
                onSlotClick = { id -> model.toggleStoste(id) },
                composeAnimPlayUrl = composeAnimUrl,
                onComposeAnimFinish = {
                    model.consumePendingComposeResult()?.let {
                        onPharmacy404ComposeAnimFinished(it)
                    }
                },
                stosteAModifier = Modifier.reportPharmacy404GuideAnchor(Pharmacy404GuideAnchor.StosteA) { anchor, rect ->
                    reportGuide(anchor, rect)
                },
                stosteBModifier = Modifier.reportPharmacy404GuideAnchor(Pharmacy404GuideAnchor.StosteB) { anchor, rect ->
                    reportGuide(anchor, rect)
                }
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
        ) {
            // Spacer to design top 1474, about 1415dp at 360dp width. Below it the potion box
            // shows the selected potion and its rewards; a reward tap opens a gift preview, with
            // 礼物 as the name when the reward's name is blank, and the open button and mutant
            // potion are guide anchors.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(designTopAspectRatio(1474f))
            )
            /**
             * 药水展示框：展示选中药水及其奖励。
             */
            Pharmacy404PotionBox(
                potions = potionItems,
                selectedId = model.selectedPotionId,
                modifier = Modifier.fillMaxWidth(),
                rewards = model.selectedPotionRewards(),
                onPotionClick = { model.selectedPotionId = it },
                onRewardOverviewClick = { navigate(Pharmacy404PrizePoolPage()) },
                onRewardClick = { item ->
                    showPharmacy404GiftPreviewDialog(
                        Pharmacy404GiftPreviewUi(
                            productCode = item.productCode,
                            name = item.name.ifBlank { "礼物" },
                            iconUrl = item.imageUrl,
                            giftValue = item.price
                        )
                    )
                },
                onOpenClick = { model.openSelectedPotion() },
                openBtnModifier = Modifier.reportPharmacy404GuideAnchor(Pharmacy404GuideAnchor.OpenChest) { anchor, rect ->
                    reportGuide(anchor, rect)
                },
                mutantPotionModifier = Modifier.reportPharmacy404GuideAnchor(Pharmacy404GuideAnchor.MutantPotion) { anchor, rect ->
                    reportGuide(anchor, rect)
                }
            )
            Spacer(modifier = Modifier.height(19.dp))
            // Daily tasks with the scroll balance shown as secretCount. A tap claims a claimable
            // task; otherwise a task flagged needJumpRecharge opens the recharge sheet, and any
            // other task does nothing.
            Pharmacy404DailyTaskPanel(
                tasks = model.dailyTaskItems(),
                secretCount = model.scrollBalance,
                modifier = Modifier.fillMaxWidth(),
                onClaimClick = { task ->
                    if (task.claimable) {
                        model.claimDailyTask(task.taskType)
                    } else if (task.needJumpRecharge) {
                        showRechargeCoinBottomDialog(
                            from = "404号药房",
                            title = "404号药房",
                            type = "pharmacy404"
                        )
                    }
                }
            )
        }
        }
        }
    }
        // Back row at zIndex 3, padded below the status bar. It sits outside the scroll, so it
        // stays at the top.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .zIndex(3f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                res = Res.drawable.navigate_back_white,
                modifier = Modifier
                    .size(36.dp)
                    .noIndicationClickable {
                        // While the guide is visible the back button advances the guide instead of
                        // leaving the page.
                        if (guideState.visible) {
                            guideState.next()
                        } else {
                            pop()
                        }
                    }
                    .padding(6.dp)
            )
        }
        // Exchange tab only: a publish button pinned 53dp above the bottom of the screen, outside
        // the scroll; it opens the stall preview page.
        if (selectedTab == 2) {
            /**
             * 底部居中的发布按钮。
             */
            ResImage(
                res = Res.drawable.bg_404_btn_publish_order,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 53.dp)
                    .size(width = 159.dp, height = 61.dp)
                    .noIndicationClickable {
                        navigate(Pharmacy404StallPreviewPage())
                    }
            )
        }
        // Guide overlay at zIndex 10, the highest in the box, covering the whole screen.
        Pharmacy404NewbieGuideOverlay(
            state = guideState,
            modifier = Modifier.fillMaxSize().zIndex(10f)
        )
    }
}

private fun readIntState(intState: MutableIntState): Int {
    return intState.intValue
}

private fun writeBooleanState(valueState: MutableState<Boolean>, value: Boolean) {
    valueState.value = value
}

private fun readBooleanState(valueState: MutableState<Boolean>): Boolean {
    return valueState.value
}

private fun reportGuideAnchor(
    guideState: Pharmacy404NewbieGuideState,
    anchor: Pharmacy404GuideAnchor,
    anchorRect: Rect,
) {
    guideState.reportAnchor(anchor, anchorRect)
}

/**
 * Header shared by all tabs. It emits two Columns with no container, so in the caller's Box both
 * start at the Box top and overlap: one reaches design top 58 (about 55.7dp at 360dp width) for
 * the rule and master-rank buttons, the other 176 (about 169dp) for the tab row. showExchangeDot
 * only feeds the dot on the third tab.
 */
@Composable
private fun Pharmacy404FixedHeader(
    selectedTab: Int,
    onSelectTab: (Int) -> Unit,
    showExchangeDot: Boolean = false,
) {
    // Top spacing box + shortcuts to the rule and master rank pages
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(designTopDp = 58f)),
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 6.dp),
            horizontalAlignment = Alignment.End,
        ) {
            ResImage(
                res = Res.drawable.ic_404_rule,
                modifier = Modifier
                    .size(52.dp)
                    .noIndicationClickable { navigate(Pharmacy404RulePage()) },
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.height(8.dp))
            ResImage(
                res = Res.drawable.ic_404_master_rank,
                modifier = Modifier
                    .size(52.dp)
                    .noIndicationClickable { navigate(Pharmacy404MasterRankPage()) },
                contentScale = ContentScale.Fit,
            )
        }
    }

    // Tabs block: top spacing box + tab row
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(designTopDp = 176f)),
        )

        Pharmacy404TabRow(
            selectedIndex = selectedTab,
            onSelect = onSelectTab,
            showExchangeDot = showExchangeDot,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
        )
    }
}

private val Pharmacy404AskTextBgColor = Color(0xFF402A2A)

private val Pharmacy404AskAnnounceTextColor = Color(0xFFFFE881)

/**
 * Dispense tab content. Like the header, it emits sibling Columns into the caller's Box, each
 * starting at the Box top with a spacer for its own design top: guide text 524, announcement 222,
 * ask record 256, ask buttons 586, milestone panel 658, recipe and exchange buttons 757, formula
 * text 811. Their order in code is not their order on screen; where they overlap, later ones draw
 * over earlier ones.
 */
@Composable
private fun Pharmacy404DispenseTabBg1Content(
    seekCount: Int,
    milestoneRewards: List<Pharmacy404TotalRewardUi>,
    nextMilestoneRefreshAt: Long = 0L,
    remainingMilestoneRefreshMs: () -> Long = { 0L },
    announceText: AnnotatedString,
    onAskOnce: () -> Unit,
    onAskTen: () -> Unit,
    onGoExchange: () -> Unit = {},
    askOnceModifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(524f)),
        )
        Text(
            text = "这是药房最厉害的药剂师，快向他求教，获取原液吧！ 有概率出特殊原液X哦",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = GuideTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(222f)),
        )
        // Announcement strip: padding comes before fillMaxWidth and aspectRatio, so at 360dp width
        // the strip is 328dp wide and 328 / 15.590909 ≈ 21dp tall. The rounded clip comes before
        // the background, and the inner 8dp padding sits inside both.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .aspectRatio(15.590909f)
                .clip(RoundedCornerShape(7.dp))
                .background(Pharmacy404AskTextBgColor)
                .clipToBounds()
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Drawn only when there is text. softWrap false and maxLines 1 keep it on one line
            // that can be wider than the strip, and basicMarquee then scrolls it without end.
            if (announceText.isNotEmpty()) {
                Text(
                    text = announceText,
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                    color = Pharmacy404AskAnnounceTextColor,
                    fontSize = (12f).sp,
                    overflow = TextOverflow.Visible,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(256f)),
        )
        ResImage(
            Res.drawable.ic_404_ask_record,
            modifier = Modifier
                .size(
                    width = 84.dp,
                    height = 44.dp,
                )
                .noIndicationClickable { showPharmacy404AskRecordDialog() },
            contentScale = ContentScale.Fit,
        )
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(586f)),
        )
        Pharmacy404AskBtnRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            onAskOnce = onAskOnce,
            onAskTen = onAskTen,
            askOnceModifier = askOnceModifier,
        )
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(562f + 96f)),
        )
        // Minute ticker that forces the countdown to be recomputed. With no refresh time (0 or
        // less) the effect ends and nothing ticks. The first tick comes 60 s after start, then one
        // every 60 s; a new nextMilestoneRefreshAt restarts the loop.
        var milestoneTick by remember { mutableIntStateOf(0) }
        // Ticks once a minute so the countdown text is recomputed.
        LaunchedEffect(nextMilestoneRefreshAt) {
            if (nextMilestoneRefreshAt <= 0L) {
                return@LaunchedEffect
            }
            delay(60_000L)
            while (true) {
                milestoneTick = milestoneTick + 1
                delay(60_000L)
            }
        }
        // Recomputed when the tick or the refresh time changes, calling the model's remaining-time
        // function each time. As the text shows only days and hours, most ticks change nothing
        // visible; 2 days 3 hours 59 minutes still reads 2天3小时.
        val countdownText = remember(milestoneTick, nextMilestoneRefreshAt) {
            formatPharmacy404CountdownDh(remainingMilestoneRefreshMs())
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Pharmacy404TotalAskPanel(
                totalAskCount = seekCount,
                rewards = milestoneRewards,
                modifier = Modifier.fillMaxWidth(),
            )
            // Countdown row only when a refresh time is set.
            if (nextMilestoneRefreshAt > 0L) {
                Pharmacy404MilestoneRefreshCountdown(
                    text = countdownText,
                    modifier = Modifier.padding(top = 6.dp),
                )
            }
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Spacer to design top 620 + 137 = 757 for the right-aligned recipe and exchange buttons.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(620f + 137f)),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            ResImage(
                Res.drawable.ic_404_btn_recipe,
                modifier = Modifier
                    .size(
                        width = 84.dp,
                        height = 44.dp,
                    )
                    .noIndicationClickable { showPharmacy404RecipeDialog() },
                contentScale = ContentScale.Fit,
            )
            Spacer(
                modifier = Modifier.height(1.dp),
            )
            // Goes to the caller's onGoExchange, which on the page either toasts or opens the
            // package trade dialog.
            ResImage(
                Res.drawable.ic_404_btn_to_exchange,
                modifier = Modifier
                    .size(
                        width = 84.dp,
                        height = 44.dp,
                    )
                    .noIndicationClickable { onGoExchange() },
                contentScale = ContentScale.Fit,
            )
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(811f)),
        )
        // 78dp side padding narrows the three-line formula text into a centred column.
        Text(
            text = "原液两两之间可配制成不同药水\nX可和任意一种原液可合成变异药水\n合成的药水可开启对应宝箱",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 78.dp),
            color = GuideTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

private fun selectedNpcIndex(
    selectedNpcIndex: MutableIntState,
): Int = selectedNpcIndex.intValue

  private fun toggleNpcSelection(
    npc: Pharmacy404NightGuestNpc,
    index: Int,
    selectedNpcIndex: MutableIntState,
) {
    // Tapping the already selected guest clears the selection.
    if (!npc.completed) {
        // -1 is the no-selection value. Example: with guest 2 selected, a tap on 2 gives -1 and a
        // tap on 0 gives 0; a completed guest never reaches this line.
        selectedNpcIndex.intValue = if (selectedNpcIndex.intValue == index) -1 else index
    }
}

private fun fulfillSelectedVisitor(
    model: Pharmacy404PageModel,
    selectedNpcIndex: MutableIntState,
) {
    model.fulfillSelectedVisitor(selectedNpcIndex.intValue)
}

/**
 * Turns the visitor's rewards into settlement items; a null visitor or reward list gives an empty
 * list, and a blank icon URL becomes null so the item draws no image.
 */
private fun pharmacy404VisitorRewardPreviews(
    visitor: Pharmacy404NightVisitorDto?,
): List<Pharmacy404SettlementRewardUi> {
    return visitor?.rewards.orEmpty().map { reward ->
        Pharmacy404SettlementRewardUi(
            reward.productName,
            reward.giftValue,
            reward.iconUrl.takeIf(String::isNotBlank),
        )
    }
}

/**
 * Settlement reward: a 48dp rounded icon only when the URL is present, then the name on a single
 * line.
 */
@Composable
private fun Pharmacy404SettlementRewardItem(
    item: Pharmacy404SettlementRewardUi,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (!item.iconUrl.isNullOrBlank()) {
            NetImage(
                url = item.iconUrl,
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        Text(
            text = item.name,
            modifier = Modifier.padding(top = 4.dp),
            color = ColorA(0xFFFFFF),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

/**
 * Fixed 88×30dp pill; RoundedCornerShape(50) means 50 percent corners, so the ends are fully
 * round. When disabled no click modifier is added, so the only visible difference is the
 * background colour the caller passes.
 */
@Composable
private fun Pharmacy404SettlementActionButton(
    text: String,
    background: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .width(88.dp)
            .height(30.dp)
            .background(background, RoundedCornerShape(50))
            .then(if (enabled) Modifier.noIndicationClickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = SettlementBtnText,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

// Night guest bubble with its needs above the guest character; the whole item fades in
// once the character image is ready.
@Composable
private fun Pharmacy404NightGuestNpcItem(
    npc: Pharmacy404NightGuestNpc,
    modifier: Modifier = Modifier
) {
    // Bubble image: completed wins over selected, so a guest that is both gets status 3.
    val bubble = when {
        npc.completed -> Res.drawable.bg_404_bubble_status_3
        npc.selected -> Res.drawable.bg_404_bubble_status_1
        else -> Res.drawable.bg_404_bubble_status_2
    }
    val npcUrl = npc.npcUrl
    // Readiness of the character image, reset when the URL changes. With no URL there is nothing
    // to load, so it starts ready and the item fades in without waiting for a listener.
    var npcImageReady by
        remember(npcUrl) { mutableStateOf(npc.npcUrl.isNullOrBlank()) }
    // Alpha of the whole item, restarting at 0 for each URL.
    val npcImageAlpha = remember(npcUrl) { Animatable(0f) }
    // A selected guest that is not completed scales to 1.12 over 220 ms; any other goes back to 1.
    val npcScale by animateFloatAsState(
        targetValue = if (npc.selected && !npc.completed) 1.12f else 1f,
        animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
        label = "nightGuestNpcScale"
    )
    // Fades in over NightGuestNpcFadeMs (360 ms) once ready; if readiness drops, as on a new load
    // start or a cancel, it snaps back to 0, so the item stays hidden until the image is ready
    // again.
    LaunchedEffect(npcUrl, npcImageReady) {
        if (npcImageReady) {
            npcImageAlpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = NightGuestNpcFadeMs,
                    easing = FastOutSlowInEasing
                )
            )
        } else {
            npcImageAlpha.snapTo(0f)
        }
    }

    // The alpha is applied to the whole column, so the bubble fades together with the character.
    Column(modifier = modifier.graphicsLayer { alpha = npcImageAlpha.value }, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(NightGuestBubbleAspect)
        ) {
            ResImage(
                res = bubble,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One icon and label per need, e.g. a 28dp potion icon followed by x2.
                npc.needs.forEach { need ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        ResImage(
                            res = need.icon,
                            modifier = Modifier.size(28.dp),
                            contentScale = ContentScale.Fit
                        )
                        Text(text = need.label)
                    }
                }
            }

            // Done badge 8dp in from the bubble's top end, only for completed guests.
            if (npc.completed) {
                ResImage(
                    res = Res.drawable.ic_404_bubble_done,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp, end = 8.dp)
                        .size(18.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
        // Scale is applied in a graphics layer, so layout size is unchanged and the enlarged
        // character can draw over its neighbours. The callback writes readiness, which drives the
        // fade above.
        Pharmacy404NightGuestCharacter(
            npc.npcUrl,
            Modifier.fillMaxWidth().graphicsLayer {
                scaleX = npcScale
                scaleY = npcScale
            },
            { npcImageReady = it }
        )
    }
}

/**
 * Exchange tab content. Its state is local: subTabIndex (0 hall, 1 mine), onlyCanTrade for the
 * hall, and mineStatusTabIndex (0 listing, 1 done). With a null model, as in the preview, it shows
 * the preview cards and skips loading, paging and item actions. Like the other tabs it emits
 * sibling Columns into the caller's Box, reaching design tops 236, then 290 or 280, then 334.
 */
@Composable
private fun Pharmacy404ExchangeTabBg1Content(model: Pharmacy404PageModel? = null, initialSubTabIndex: Int = 0) {
    var subTabIndex by remember { mutableIntStateOf(initialSubTabIndex) }
    var onlyCanTrade by remember { mutableStateOf(false) }
    var mineStatusTabIndex by remember { mutableIntStateOf(0) }
    // Reloads the current list: the hall with the onlyCanTrade filter, or mine with listing for
    // status tab 0 and done otherwise. Does nothing without a model.
    fun reloadExchangeList() {
        if (model == null) return
        if (subTabIndex == 0) model.loadExchangeHall(onlyCanTrade)
        else model.loadExchangeMine(if (mineStatusTabIndex == 0) "listing" else "done")
    }
    // Runs on entry and whenever the model, sub tab, filter or status tab changes. Opening mine
    // dismisses its dot, opening the done list acknowledges finished exchanges, and then the
    // current list is reloaded, so every filter or tab change reloads.
    androidx.compose.runtime.LaunchedEffect(model, subTabIndex, onlyCanTrade, mineStatusTabIndex) {
        if (model != null) {
            if (subTabIndex == 1) model.dismissExchangeMineDot()
            if (subTabIndex == 1 && mineStatusTabIndex == 1) model.ackExchangeDone()
        }
        reloadExchangeList()
    }
    // A resume also reloads the current list.
    observeLifecycle(observer = { event ->
        if (event == Lifecycle.Event.ON_RESUME && model != null) reloadExchangeList()
    })
    // Items to draw: preview cards without a model, hall items in Hall mode, or mine items in
    // MineListing or MineDone mode by status tab.
    val exchangeData = when {
        model == null -> Pharmacy404ExchangeTradePreviewItems
        subTabIndex == 0 -> model.exchangeHallItems.map {
            it.toTradeItemData(ExchangeListMode.Hall)
        }
        else -> model.exchangeMineItems.map {
            it.toTradeItemData(if (mineStatusTabIndex == 0) ExchangeListMode.MineListing else ExchangeListMode.MineDone)
        }
    }
    val scrollState = rememberScrollState()
    val hasMore = when {
        model == null -> false
        subTabIndex == 0 -> model.exchangeHallHasMore
        else -> model.exchangeMineHasMore
    }
    // Read during composition, so the loading row below appears and disappears with the model's
    // flag.
    val fetchingMore = model?.exchangeLoadingMore == true
    val mineStatus = if (mineStatusTabIndex == 0) "listing" else "done"
    // Loads the next page once the list is scrolled close to its end.
    LaunchedEffect(scrollState, hasMore, subTabIndex, onlyCanTrade, mineStatus) {
        // Paging runs only with a model and while the current list reports more pages; when
        // hasMore turns false the effect restarts and stops here.
        if (model == null || !hasMore) return@LaunchedEffect
        // Emits the scroll position and its maximum whenever either changes. A page is requested
        // when the list can scroll (max above 0), the position is within 24 px of the end and no
        // load is running. Example: max 1200 with value 1180 loads, since 1180 ≥ 1176; value 1170
        // does not. Keys include the filter and status, so the collector uses the current ones.
        snapshotFlow { scrollState.value to scrollState.maxValue }
            .collect { (value, max) ->
                if (max <= 0 || value < max - 24 || model.exchangeLoadingMore) return@collect
                val current = model
                if (subTabIndex == 0) {
                    current.loadMoreExchangeHall(onlyCanTrade)
                } else {
                    current.loadMoreExchangeMine(mineStatus)
                }
            }
    }
    Column(Modifier.fillMaxWidth()) {
        // First row at design top 236: the hall/mine switch centred and the package button at the
        // end.
        Box(Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(236f)))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The mine dot is hidden while mine is open; the switch's callback is remembered per
            // model and writes subTabIndex, which the load effect reacts to.
            Pharmacy404ExchangeHallMineSwitch(
                selectedIndex = subTabIndex,
                onSelect = remember(model) { { index: Int -> subTabIndex = index } },
                showMineDot = model?.showExchangeMineDot == true && subTabIndex != 1,
            )
            ResImage(
                res = Res.drawable.bg_404_btn_package,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(63.dp, 23.dp)
                    .noIndicationClickable(onClick = remember(model) { {
                        // Package dialog with the model's items, or an empty list without a model;
                        // its callback opens the stall preview page.
                        showPharmacy404PackageDialog(model?.packageItems().orEmpty()) {
                            navigate(Pharmacy404StallPreviewPage())
                        }
                    } }),
                contentScale = ContentScale.FillBounds,
            )
        }
    }
    Column(Modifier.fillMaxWidth()) {
        // Spacer height depends on the sub tab: 290 for the hall filter and 280 for the mine
        // status tabs, that is 278.4dp and 268.8dp at 360dp width.
        Box(Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(if (subTabIndex == 0) 290f else 280f)))
        if (subTabIndex == 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Filter toggle for the hall; a change re-keys the load effect and reloads the
                // hall.
                Pharmacy404ExchangeOnlyCanTradeOption(
                    checked = onlyCanTrade,
                    onCheckedChange = remember { { value: Boolean -> onlyCanTrade = value } },
                )
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Status tabs for mine; the done dot is hidden while the done list is open.
                Pharmacy404ExchangeMineStatusTabs(
                    selectedIndex = mineStatusTabIndex,
                    onSelect = remember(model) { { index: Int -> mineStatusTabIndex = index } },
                    showDoneDot = model?.showExchangeDoneDot == true && mineStatusTabIndex != 1,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
    // List area under design top 334. The enclosing Box has a height fixed by its ratio, so
    // fillMaxSize is bounded and weight(1f) gives the list the height left under the spacer; that
    // bounded height lets scrollState.maxValue grow once cards overflow, which is what the paging
    // effect watches.
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(334f)))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clipToBounds()
                .verticalScroll(scrollState)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Empty text: 暂无挂单 on the hall, 暂无记录 on mine.
            if (exchangeData.isEmpty()) {
                Text(
                    text = if (subTabIndex == 0) "暂无挂单" else "暂无记录",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    color = ExchangeTradeTitleColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            } else {
                // Each card's click is remembered per model and item: Accept calls acceptExchange
                // and Cancel calls cancelExchange with the card's orderId, while None or a missing
                // model does nothing. The card attaches the click only when its action is enabled.
                exchangeData.forEach { item ->
                    Pharmacy404ExchangeTradeItem(
                        data = item,
                        onExchangeClick = remember(model, item) {
                            {
                                model?.let { current ->
                                    when (item.action) {
                                        ExchangeItemAction.Accept -> current.acceptExchange(item.orderId)
                                        ExchangeItemAction.Cancel -> current.cancelExchange(item.orderId)
                                        ExchangeItemAction.None -> Unit
                                    }
                                }
                            }
                        },
                    )
                }
                // Loading row after the cards while the model fetches the next page.
                if (fetchingMore) {
                    Text(
                        text = "加载中...",
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                        color = ExchangeTradeTimeColor.copy(alpha = 0.7f),
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * Reads the hall/mine index from a state holder; 0 is the hall, as in the exchange tab's branches.
 */
internal fun getExchangeSubTabIndex(state: MutableIntState): Int = state.intValue

internal fun isExchangeOnlyCanTrade(state: MutableState<Boolean>): Boolean = state.value

private fun setExchangeOnlyCanTrade(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getExchangeMineStatusTabIndex(state: MutableIntState): Int = state.intValue

// Writes the selected sub tab (hall / mine); getExchangeSubTabIndex reads it.
private fun setExchangeSubTabIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}

// Writes the selected status tab of "mine"; getExchangeMineStatusTabIndex reads it.
private fun setExchangeMineStatusTabIndex(state: MutableIntState, i: Int) {
    state.intValue = i
}

// Selecting the second tab clears the "mine" red dot.
private fun selectExchangeSubTab(model: Pharmacy404PageModel?, state: MutableIntState, i: Int) {
    setExchangeSubTabIndex(state, i)
    if (i == 1 && model != null) {
        model.dismissExchangeMineDot()
    }
}

// Selecting the second tab acknowledges the finished exchange.
private fun selectExchangeMineStatusTab(model: Pharmacy404PageModel?, state: MutableIntState, i: Int) {
    setExchangeMineStatusTabIndex(state, i)
    if (i == 1 && model != null) {
        model.ackExchangeDone()
    }
}

/**
 * Hall filter checkbox: the whole row is clickable and reports the opposite of checked. Checked
 * draws a filled circle with a check mark whose points are fractions of the 13dp canvas; at
 * density 3 (39 px) they fall at (8.6, 20.3), (16.4, 27.3) and (30.4, 12.5). Unchecked draws only
 * a 1.2dp circle outline.
 */
@Composable
private fun Pharmacy404ExchangeOnlyCanTradeOption(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier = modifier.noIndicationClickable { onCheckedChange(!checked) }, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        Canvas(modifier = Modifier.size(13.dp)) {
            val stroke = 1.2f.dp.toPx()
            if (checked) {
                drawCircle(color = ExchangeOnlyCanTradeCheckBg)
                drawPath(
                    path = Path().apply {
                        moveTo(size.width * 0.22f, size.height * 0.52f)
                        lineTo(size.width * 0.42f, size.height * 0.70f)
                        lineTo(size.width * 0.78f, size.height * 0.32f)
                    },
                    color = ExchangeOnlyCanTradeCheckMark,
                    style = Stroke(width = stroke, cap = StrokeCap.Round, join = StrokeJoin.Round)
                )
            } else {
                drawCircle(
                    color = ExchangeOnlyCanTradeUncheck,
                    style = Stroke(width = stroke)
                )
            }
        }
        Text("只看我能换", color = ExchangeOnlyCanTradeText, fontSize = 12.sp, maxLines = 1)
    }
}

/**
 * Two equal-width status tabs. The selected one gets its colour, semibold text and a 22×3dp
 * underline; an unselected underline is transparent but keeps its size, so both labels sit at the
 * same height. A red dot sits 8dp right of the done label's top end.
 */
@Composable
private fun Pharmacy404ExchangeMineStatusTabs(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    showDoneDot: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val tabs = listOf("出摊中", "已完成")
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        tabs.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            Column(
                modifier = Modifier
                    .weight(1f)
                    .noIndicationClickable { onSelect(index) }
                    .padding(vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    Text(
                        text = label,
                        color = if (selected) ExchangeMineStatusSelected else ExchangeMineStatusIdle,
                        fontSize = 15.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                        maxLines = 1
                    )
                    // Red dot on the "done" tab
                    if (index == 1 && showDoneDot) {
                        Box(
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 1.dp)
                                .offset(x = 8.dp)
                                .size(6.dp)
                                .background(ColorA(0xFF3B30), CircleShape)
                        )
                    }
                }
                Spacer(Modifier.height(4.dp))
                Box(
                    Modifier
                        .size(width = 22.dp, height = 3.dp)
                        .background(
                            color = if (selected) ExchangeMineStatusSelected else Color.Transparent,
                            shape = RoundedCornerShape(1.5.dp)
                        )
                )
            }
        }
    }
}

/**
 * Icon for an exchange item: stoste ids map through the stoste icons, potion ids are parsed as
 * numbers with 1 used when parsing fails (potion with id 3 gives icon 3, with id x gives icon 1),
 * and any other type shows the stoste A icon.
 */
private fun pharmacy404ExchangeItemIcon(type: String, id: String): DrawableResource {
    return when (type) {
        "stoste" -> pharmacy404StosteIcon(id)
        "potion" -> pharmacy404PotionIcon(id.toIntOrNull() ?: 1)
        else -> Res.drawable.ic_404_stoste_A
    }
}

/**
 * Label is the display name, a space, x and the count; display name N with count 2 gives N x2.
 */
private fun pharmacy404ExchangeItemLabel(name: String, type: String, id: String, count: Int): String {
    val n = pharmacy404ExchangeItemDisplayName(name, type, id)
    return "$n x$count"
}

/**
 * A time of 0 or less gives an empty string; any other goes through time2Date with the pattern
 * M月d日 HH:mm.
 */
private fun formatPharmacy404ExchangeTime(createdAt: Long): String {
    if (createdAt <= 0L) return ""
    return time2Date(createdAt, "M月d日 HH:mm")
}

// Draws one exchange trade card, with its header, message, offer and want slots, and action button.
// Declared in other parts of this file:
// Pharmacy404ExchangeTradeItemData
// ExchangeTradeCardBgTop, ExchangeTradeCardBgMid, ExchangeTradeCardBgBottom,
// ExchangeTradeTitleColor, ExchangeTradeTimeColor, ExchangeTradeBtnBg
// private fun Pharmacy404ExchangeGoodsSlot(resource: DrawableResource, s: String, modifier: Modifier = Modifier)

@Composable
private fun Pharmacy404ExchangeTradeItem(
    data: Pharmacy404ExchangeTradeItemData,
    modifier : Modifier = Modifier,
    onExchangeClick: () -> Unit = {}
) {
    // Message and goods row move right by 28dp when the avatar header is shown, and start at the
    // edge otherwise.
    val counterpartyIndent = if (data.showCounterparty) 28.dp else 0.dp
    // Card with a fixed 344:135 ratio, so 336dp wide gives about 131.9dp tall. The gradient runs
    // top to bottom through the three card colours, and the inner padding keeps content off the
    // rounded edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(344f / 135f)
            .background(
                brush = Brush.verticalGradient(
                    colorStops = arrayOf(
                        0.0f to ExchangeTradeCardBgTop,
                        0.7f to ExchangeTradeCardBgMid,
                        1.0f to ExchangeTradeCardBgBottom
                    )
                ),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (data.showCounterparty) {
                CircleNetImage(
                    model = data.avatarUrl,
                    size = 24.dp,
                    placeholder = Res.drawable.avatar_placeholder
                )
                // Title is the name alone when titleAsNameOnly is set, otherwise 与 name 的交易; it
                // takes the remaining width and ellipsizes.
                Text(
                    text = if (data.titleAsNameOnly) data.userName else "与${data.userName}的交易",
                    modifier = Modifier.padding(start = 6.dp).weight(1f),
                    color = ExchangeTradeTitleColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            } else {
                // Without a counterparty the spacer pushes the time to the end.
                Spacer(modifier = Modifier.weight(1f))
            }
            Text(
                text = data.timeText,
                color = ExchangeTradeTimeColor,
                fontSize = 12.sp,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = data.message,
            modifier = Modifier.padding(start = counterpartyIndent),
            color = ExchangeTradeTitleColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = counterpartyIndent),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Pharmacy404ExchangeGoodsSlot(
                data.offerIcon,
                data.offerLabel
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .size(width = 43.dp, height = 25.dp),
                contentAlignment = Alignment.Center
            ) {
                // Arrow drawn as one path with two closed parts, a bar and a triangular head. For
                // a 43×25 box: the bar is 4 high from y 10.5 and ends at x 30.96, where the
                // 12.04-long head starts; the head spans y 4.75 to 20.25 with its tip at (43,
                // 12.5).
                Canvas(modifier = Modifier.fillMaxSize()) {
                    val w = size.width
                    val h = size.height
                    val barHeight = h * 0.16f
                    val headLength = w * 0.28f
                    val barTop = (h - barHeight) * 0.5f
                    val headHalfHeight = h * 0.31f
                    val headTop = (h - headHalfHeight * 2f) * 0.5f
                    val headPath = Path().apply {
                        moveTo(0f, barTop)
                        lineTo(w - headLength, barTop)
                        lineTo(w - headLength, barTop + barHeight)
                        lineTo(0f, barTop + barHeight)
                        close()
                        moveTo(w - headLength, headTop)
                        lineTo(w, h * 0.5f)
                        lineTo(w - headLength, headTop + headHalfHeight * 2f)
                        close()
                    }
                    drawPath(
                        path = headPath,
                        color = ColorA(0xBA6512)
                    )
                }
            }
            Pharmacy404ExchangeGoodsSlot(
                data.wantIcon,
                data.wantLabel
            )
            Spacer(modifier = Modifier.weight(1f))
            // Action button only when showAction is set. It is clickable only when actionEnabled;
            // a disabled button keeps its text and shows the background at 45% alpha.
            if (data.showAction) {
                val interactionModifier = if (data.actionEnabled) {
                    Modifier.noIndicationClickable(
                        onClick = onExchangeClick
                    )
                } else {
                    Modifier
                }

                Box(
                    modifier = Modifier
                        .height(28.dp)
                        .background(
                            color = if (data.actionEnabled) {
                                ExchangeTradeBtnBg
                            } else {
                                ExchangeTradeBtnBg.copy(alpha = 0.45f)
                            },
                            shape = RoundedCornerShape(50)
                        )
                        .then(interactionModifier)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = data.actionText,
                        color = ColorA(0xFFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

/**
 * Opens the recipe table in a compose dialog with zero padding; the content gets the dialog's
 * close function.
 */
private fun showPharmacy404RecipeDialog() {
    showComposeDialog(
        PaddingValues(0.dp),
        content = { close ->
            Pharmacy404RecipeDialogContent(close = close)
        }
    )
}

/** The recipe table: which stostes make which potion; a tap anywhere on it closes the dialog. */
@Composable
private fun Pharmacy404RecipeDialogContent(close: () -> Unit) {
    // Full width with height set by the ratio: 360 wide gives about 447.4 high. FillBounds
    // stretches the image to that box, so a ratio unlike the drawable's distorts it.
    ResImage(
        res = Res.drawable.bg_404_dialog_recipe_table,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.80472106f)
            .noIndicationClickable(onClick = close),
        contentScale = ContentScale.FillBounds,
    )
}

/** How exchanges work; a tap anywhere on it closes the dialog. */
@Composable
private fun Pharmacy404ExchangeHelperDialogContent(close: () -> Unit) {
    // Same layout with a wider ratio: 360 wide gives about 390.7 high.
    ResImage(
        res = Res.drawable.bg_404_dialog_exchange_helper,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.92137593f)
            .noIndicationClickable(onClick = close),
        contentScale = ContentScale.FillBounds,
    )
}

private fun showPharmacy404ExchangeHelperDialog() {
    showComposeDialog(
        PaddingValues(0.dp),
        content = { close ->
            Pharmacy404ExchangeHelperDialogContent(close = close)
        }
    )
}

/**
 * Hall/mine pill switch: 31dp tall with 2dp inner padding, the selected label on its own pill.
 * Each label's click is remembered per callback and index, so it is rebuilt only when the caller
 * passes a new callback. The dot is drawn on index 1 when showMineDot is set.
 */
@Composable
private fun Pharmacy404ExchangeHallMineSwitch(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    /** 为 true 时在「我的」上显示小圆点 */
    showMineDot: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val labels = listOf("大厅", "我的")
    Row(
        modifier = modifier
            .height(31.dp)
            .background(ExchangeSubTabTrackBg, RoundedCornerShape(50))
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        labels.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            val onClick = remember(onSelect, index) { { onSelect(index) } }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        if (selected) ExchangeSubTabSelectedBg else Color.Transparent,
                        RoundedCornerShape(50),
                    )
                    .noIndicationClickable(onClick = onClick)
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    label,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    color = if (selected) ColorA(0xFFFFFF) else ExchangeSubTabIdleText,
                    maxLines = 1,
                )
                if (index == 1 && showMineDot) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 2.dp, end = 4.dp)
                            .size(6.dp)
                            .background(ColorA(0xFF3B30), CircleShape),
                    )
                }
            }
        }
    }
}

/**
 * Goods slot: a 40dp icon above a single-line label.
 */
@Composable
private fun Pharmacy404ExchangeGoodsSlot(
    icon: DrawableResource,
    label: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResImage(icon, modifier = Modifier.size(40.dp), contentScale = ContentScale.Fit)
        Text(
            text = label,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            color = ExchangeTradeTitleColor,
            modifier = Modifier.padding(top = 2.dp),
            maxLines = 1,
        )
    }
}

/**
 * Three equal tabs 8dp apart. At 360dp width with the header's 12dp side padding each is (336 −
 * 16) / 3 ≈ 106.7dp wide and about 33.4dp tall. A tap only reports the index; the caller decides
 * whether to switch.
 */
@Composable
private fun Pharmacy404TabRow(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    showExchangeDot: Boolean = false,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Pharmacy404Tabs.forEachIndexed { i, tab ->
            Box(Modifier.weight(1f)) {
                ResImage(
                    res = if (i == selectedIndex) tab.onIcon else tab.offIcon,
                    modifier = Modifier.fillMaxWidth().aspectRatio(Pharmacy404TabAspect)
                        .noIndicationClickable { onSelect(i) },
                    contentScale = ContentScale.FillBounds,
                )
                // Small dot in the top end corner of the third tab
                if (i == 2 && showExchangeDot) {
                    Box(
                        modifier = Modifier.align(Alignment.TopEnd)
                            .padding(top = 2.dp, end = 4.dp)
                            .size(8.dp)
                            .background(ColorA(0xFF3B30), CircleShape),
                    )
                }
            }
        }
    }
}

/**
 * Two equal ask buttons 16dp apart; in a 336dp row each is 160dp wide and about 62.6dp tall. The
 * ask-once button applies askOnceModifier before its click handler, so the guide anchor reports
 * that button's bounds.
 */
@Composable
private fun Pharmacy404AskBtnRow(
    modifier: Modifier = Modifier,
    onAskOnce: () -> Unit = {},
    onAskTen: () -> Unit = {},
    askOnceModifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            res = Res.drawable.ic_404_btn_ask_2,
            modifier = Modifier.weight(1f)
                .aspectRatio(Pharmacy404AskBtnAspect)
                .then(askOnceModifier)
                .noIndicationClickable(onClick = onAskOnce),
            contentScale = ContentScale.FillBounds,
        )
        ResImage(
            res = Res.drawable.ic_404_btn_ask_1,
            modifier = Modifier.weight(1f)
                .aspectRatio(Pharmacy404AskBtnAspect)
                .noIndicationClickable(onClick = onAskTen),
            contentScale = ContentScale.FillBounds,
        )
    }
}

/**
 * Countdown pill with the 奖励更新时间 prefix; the caller supplies the formatted text.
 */
@Composable
private fun Pharmacy404MilestoneRefreshCountdown(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = "奖励更新时间:$text",
        modifier = modifier
            .background(
                color = ColorA(0x00ffffff, 0.3f),
                shape = RoundedCornerShape(20.dp),
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 10.sp,
    )
}

/**
 * Milestone panel, 80dp tall: the ask count over its 39dp badge with a label under it, then the
 * reward track taking the rest of the row by weight.
 */
@Composable
private fun Pharmacy404TotalAskPanel(totalAskCount: Int, rewards: List<Pharmacy404TotalRewardUi>, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp)
            .background(
                color = ColorA(0x005C4A39),
                shape = RoundedCornerShape(16.dp),
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 11.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier.size(39.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    ResImage(
                        Res.drawable.bg_404_total_ask,
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                    Text(
                        text = totalAskCount.toString(),
                        color = ColorA(0x00ffffff),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
                Text(
                    text = "累计求教",
                    modifier = Modifier.padding(top = 2.dp),
                    color = ColorA(0x00ffffff),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Pharmacy404TotalRewardTrack(
                list = rewards,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun Pharmacy404TotalRewardTrack(list: List<Pharmacy404TotalRewardUi>, modifier: Modifier = Modifier) {
    val listState = rememberLazyListState()
    LaunchedEffect(list) {
        if (list.isNotEmpty()) {
            // Scrolls to the first item whose claimed flag is set, else to the start. Example:
            // flags false, true, false scroll to index 1; all false scroll to 0. An empty list
            // leaves the position alone, and each new list runs this again.
            val firstUnlocked = list.indexOfFirst { it.claimed }
            listState.scrollToItem(if (firstUnlocked >= 0) firstUnlocked else 0)
        }
    }
    LazyRow(
        modifier = modifier,
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // Each item is 64dp wide: a 64dp box with the remote icon or the built-in stoste X icon,
        // and the step count with 次 below it.
        items(list) { item ->
            Column(
                modifier = Modifier.width(64.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .background(
                            color = if (item.claimed) ColorA(0x00e39365) else ColorA(0x007b6b5b),
                            shape = RoundedCornerShape(14.dp),
                        )
                        .border(
                            width = 2.dp,
                            color = if (item.claimed) ColorA(0x00ffc45a, 0.9f) else ColorA(0x00332a23),
                            shape = RoundedCornerShape(14.dp),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // 56dp inside the 64dp box leaves 4dp on each side, which clears the 2dp
                    // border.
                    // The remote icon, else the built-in stoste X (as Pharmacy404TotalRewardNode).
                    if (item.iconUrl.isNotBlank()) {
                        NetImage(url = item.iconUrl, modifier = Modifier.size(56.dp))
                    } else if (item.isStosteX) {
                        ResImage(
                            Res.drawable.ic_404_stoste_X,
                            Modifier.size(56.dp),
                        )
                    }
                }
                Text(
                    text = "${item.step}次",
                    modifier = Modifier.padding(top = 3.dp),
                    color = ColorA(0x00ffffff),
                    fontSize = 11.sp,
                    maxLines = 2,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

// One milestone badge: background, icon (remote or the built-in stoste X) and a label below.
@Composable
private fun Pharmacy404TotalRewardNode(
    ui: Pharmacy404TotalRewardUi,
    nodeSize: Dp,
) {
    // Both highlighted and claimed nodes get bg_404_total_claim_on; only nodes that are neither
    // get the off background.
    val resId =
        when {
            ui.highlighted || ui.claimed -> Res.drawable.bg_404_total_claim_on
            else -> Res.drawable.bg_404_total_claim_off
        }
    // Label colour: claimed wins over highlighted, so a node that is both uses the claimed colour
    // while keeping the on background.
    val labelColor =
        when {
            ui.claimed -> TotalAskLabelClaimed
            ui.highlighted -> TotalAskLabelActive
            else -> TotalAskLabelIdle
        }
    // Click opens the milestone preview with the node's name, icon URL and stoste X flag; it is
    // remembered per node data.
    val onMilestoneClick =
        remember(ui) {
            {
                showPharmacy404MilestonePreviewDialog(
                    ui.name,
                    ui.iconUrl,
                    ui.isStosteX,
                )
            }
        }
    Column(
        modifier = Modifier.noIndicationClickable(onClick = onMilestoneClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(nodeSize),
            contentAlignment = Alignment.Center,
        ) {
            ResImage(res = resId, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            // Icon at 78% of the node, so a 50dp node gets a 39dp icon. A remote URL wins over the
            // built-in stoste X; with neither only the background shows.
            when {
                ui.iconUrl.isNotBlank() ->
                    NetImage(
                        url = ui.iconUrl,
                        modifier = Modifier.size(nodeSize * 0.78f),
                        contentScale = ContentScale.Fit,
                    )
                ui.isStosteX ->
                    ResImage(
                        res = Res.drawable.ic_404_stoste_X,
                        modifier = Modifier.size(nodeSize * 0.78f),
                        contentScale = ContentScale.Fit,
                    )
                else -> Unit
            }
        }
        Text(
            text = ui.label,
            modifier = Modifier.padding(top = 4.dp),
            color = labelColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Preview of the milestone panel with five sample rewards, a count of 120 and a fixed countdown
 * text.
 */
@Composable
fun PreviewPharmacy404TotalAskWithCountdown() {
    val items =
        listOf(
            Pharmacy404TotalRewardUi(10, "已领取", true, false, isStosteX = true),
            Pharmacy404TotalRewardUi(30, "33次", false, true, isStosteX = true),
            Pharmacy404TotalRewardUi(66, "66次", false, true, isStosteX = true),
            Pharmacy404TotalRewardUi(99, "88次", false, false, isStosteX = true),
            Pharmacy404TotalRewardUi(188, "88次", false, false, isStosteX = true),
        )
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(ColorA(0x2b1f14))
                .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Pharmacy404TotalAskPanel(
            120,
            items,
            Modifier.fillMaxWidth(),
        )
        Pharmacy404MilestoneRefreshCountdown(
            "6天4小时",
            Modifier.padding(top = 6.dp),
        )
    }
}

// ─── Previews ────────────────────────────────────────────────────────────────

@Preview
@Composable
fun PreviewPharmacy404ExchangeTab() {
    // Exchange-tab preview: the tab's background, header and content with no model, so the content
    // shows preview cards starting on sub tab 1, plus the publish button.
    Box(modifier = Modifier.fillMaxSize()) {
        ResImage(
            res = Res.drawable.bg_404_pharmacy_5,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.4443128f),
        )
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.4443128f)) {
            Pharmacy404FixedHeader(selectedTab = 2, onSelectTab = {})
            Pharmacy404ExchangeTabBg1Content(initialSubTabIndex = 1)
        }
        ResImage(
            res = Res.drawable.bg_404_btn_publish_order,
            contentScale = ContentScale.Fit,
            modifier =
                Modifier.align(Alignment.BottomCenter)
                    .padding(bottom = 53.dp)
                    .size(width = 159.dp, height = 61.dp),
        )
    }
}

// ─── Helpers ──────────────────────────────────────────────────────────────────

// 设计稿宽 1125px（3x）；配合 fillMaxWidth + aspectRatio 自适应宽度
private fun designTopAspectRatio(designTopDp: Float): Float =
    1125f / (designTopDp * 3f)

/**
 * Night-guest tab. Guests come from model.visitors, where status 1 marks a completed order, and
 * selectedSlot is the selected guest's index or -1. A one-second ticker drives the order-refresh
 * countdown and progress bar, and when the countdown reaches zero the model state is reloaded.
 * Like the other tabs it emits sibling Columns into the caller's Box at design tops 233, 220, 317,
 * 382 and 599.
 */
@Composable
private fun Pharmacy404NightGuestTabBg1Content(
    model: Pharmacy404PageModel,
) {
    val visitors = model.visitors
    // status 为 1 表示该客人订单已完成
    var selectedSlot by remember { mutableIntStateOf(visitors.indexOfFirst { it.status != 1 }) }
    // Both start from the first composition's visitors: selectedSlot is the first guest not
    // completed, or -1 when there is none, and appliedDefaultSelection is true only if such a
    // guest existed.
    var appliedDefaultSelection by remember { mutableStateOf(visitors.any { it.status != 1 }) }

    // 仅首次：优先选第一个未完成
    LaunchedEffect(visitors) {
        // When the default has not been applied yet and guests arrive, picks the first guest not
        // completed; example: empty at first, then statuses 1, 0, 0 selects index 1. Afterwards a
        // selection that is out of range or now completed is cleared to -1 rather than moved to
        // another guest.
        if (!appliedDefaultSelection && visitors.isNotEmpty()) {
            selectedSlot = visitors.indexOfFirst { it.status != 1 }
            appliedDefaultSelection = true
        } else if (selectedSlot >= 0) {
            // 选中项越界或已完成时取消选中
            if (selectedSlot in visitors.indices) {
                if (visitors.getOrNull(selectedSlot)?.status == 1) {
                    selectedSlot = -1
                }
            } else {
                selectedSlot = -1
            }
        }
    }

    // Ticks once a second while composed; a new nextVisitorRefreshAt restarts the loop.
    var countdownTick by remember { mutableIntStateOf(0) }
    val nextRefreshAt = model.nextVisitorRefreshAt
    LaunchedEffect(nextRefreshAt) {
        while (true) {
            delay(1000)
            countdownTick++
        }
    }
    // Remaining time, re-read from the model on each tick.
    val remainingMs = remember(countdownTick, nextRefreshAt) { model.remainingVisitorRefreshMs() }

    // 倒计时归零后稍等再重新加载状态
    val nextRefreshId = model.nextVisitorRefreshAt
    // With loaded state, a refresh time set and the countdown at or below 0, waits 800 ms and
    // reloads. The effect restarts when remainingMs or the refresh time changes, and a restart
    // cancels any wait still in progress.
    LaunchedEffect(remainingMs, nextRefreshId) {
        if (model.stateLoaded && model.nextVisitorRefreshAt > 0 && remainingMs <= 0) {
            delay(800)
            model.loadState()
        }
    }

    // Days, hours and minutes text from formatPharmacy404CountdownDhm.
    val countdownDhm = remember(remainingMs) { formatPharmacy404CountdownDhm(remainingMs) }
    // 进度为剩余时间占一周（604800000 毫秒）的比例
    val timelineProgress = remember(remainingMs, nextRefreshId) {
        // No refresh time gives an empty bar. Otherwise 604,800,000 is seven days in ms, the same
        // as Pharmacy404VisitorWeekMs: 3.5 days remaining is 302,400,000 ms, a half-full bar, and
        // anything over a week clamps to full.
        if (nextRefreshId <= 0) 0f
        else (remainingMs / 604_800_000f).coerceIn(0f, 1f)
    }

    // Guests to draw: each need shows x and its count, with counts below 1 shown as 1 (0 gives
    // x1). With no visitors the three preview guests are shown, and they cannot be settled since
    // selectedVisitor stays null.
    val npcs = if (visitors.isNotEmpty()) {
        visitors.mapIndexed { i, v ->
            Pharmacy404NightGuestNpc(
                npcUrl = v.npcUrl,
                name = v.name,
                needs = v.needs.map { n ->
                    Pharmacy404NightGuestNeed(
                        label = "x${n.count.coerceAtLeast(1)}",
                        icon = pharmacy404PotionIcon(n.potionId),
                    )
                },
                selected = i == selectedSlot && v.status != 1,
                completed = v.status == 1,
            )
        }
    } else {
        Pharmacy404NightGuestPreviewNpcs
    }
    // getOrNull turns -1 or a stale index into null, which every settlement check below relies on.
    val selectedVisitor = visitors.getOrNull(selectedSlot)
    val settlementRewards = pharmacy404VisitorRewardPreviews(selectedVisitor)

    // 兑换帮助按钮
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
        // Help button at design top 233, right-aligned, opening the exchange helper dialog.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(233f)))
        ResImage(
            Res.drawable.bg_404_exchange_helper,
            Modifier
                .padding(end = 7.dp)
                .size(52.dp, 48.dp)
                .noIndicationClickable { showPharmacy404ExchangeHelperDialog() },
            contentScale = ContentScale.Fit,
        )
    }

    // 神秘客人说明
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(220f)))
        Text(
            text = "叮咚，叮咚，叮咚\n药房门铃响 3 次，是TA来了...\n每周五20:00刷新神秘客人\n完成订单会有奖励哦",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            color = GuideTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
    }

    // 订单刷新倒计时与进度条
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(317f)))
        // Countdown box sized by UpdateOrderBgAspect; the background image is a fixed 213×55dp,
        // and the text and bar are padded to sit on it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(UpdateOrderBgAspect)
        ) {
            ResImage(
                Res.drawable.bg_404_update_order,
                Modifier.size(213.dp, 55.dp),
                contentScale = ContentScale.Fit,
            )

            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 40.dp, top = 9.dp, end = 25.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                Text(
                    "订单更新: $countdownDhm",
                    color = ColorA(0xFFFFFF),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
                Box(
                    Modifier
                        .width(139.dp)
                        .height(7.dp)
                        .background(
                            ColorA(0x4D8B7F6F),
                            RoundedCornerShape(4.dp)
                        )
                ) {
                    // Fill of the 139dp track: its width fraction is the progress, so 0.5 fills
                    // 69.5dp.
                    Box(
                        Modifier
                            .fillMaxWidth(timelineProgress.coerceIn(0f, 1f))
                            .fillMaxHeight()
                            .background(
                                ColorA(0xFFE7A1),
                                RoundedCornerShape(4.dp)
                            )
                    )
                }
            }
        }
    }

    // 神秘客人列表
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(382f)))
        // Guests in equal-width slots 4dp apart. The highlighted guest gets zIndex 1 so its
        // scaled-up character draws over neighbours. A tap selects a guest that is not completed;
        // tapping the selected guest again keeps it selected.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp)) {
            npcs.forEachIndexed { index, npc ->
                if (index > 0) {
                    Spacer(Modifier.width(4.dp))
                }
                val highlighted = index == selectedSlot && !npc.completed
                Pharmacy404NightGuestNpcItem(
                    npc.copy(selected = highlighted),
                    Modifier
                        .weight(1f)
                        .zIndex(if (highlighted) 1f else 0f)
                        .noIndicationClickable {
                            if (!npc.completed) selectedSlot = index
                        },
                )
            }
        }
    }

    // 兑换区：奖励预览、订单结算台、我的药水
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(599f)))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ExchangeBoardAspect),
            contentAlignment = Alignment.Center,
        ) {
            ResImage(
                Res.drawable.bg_404_exchange_board,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // Rewards only for an existing selected guest, and only if it has any; with no
            // selection the board asks the user to pick a guest.
            if (selectedSlot >= 0 && selectedVisitor != null) {
                if (settlementRewards.isNotEmpty()) {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 28.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(28.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        settlementRewards.forEach { reward ->
                            Pharmacy404SettlementRewardItem(reward)
                        }
                    }
                }
            } else {
                Text(
                    "请选中顾客",
                    color = ColorA(0xFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        Spacer(Modifier.height(3.dp))
        val needs = selectedVisitor?.needs.orEmpty()
        // Settlement is offered only for an existing, uncompleted guest with at least one need.
        // allOwned requires every need to be covered, each required count floored at 1. Example:
        // needs potion 1 x2 and potion 2 x0 with 3 and 0 owned: the second needs 1 and has 0, so
        // selling stays disabled.
        val canSubmit = selectedSlot >= 0 && selectedVisitor != null &&
                selectedVisitor.status != 1 && needs.isNotEmpty()
        val allOwned = canSubmit && needs.all {
            model.potionOwned(it.potionId) >= it.count.coerceAtLeast(1)
        }
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 27.dp).height(147.dp)
                .background(ColorA(0xFFFFFF, 0.2f), shape = RoundedCornerShape(16.dp))
        ) {
            Column(
                Modifier.fillMaxSize()
                    .padding(top = 12.dp, bottom = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "订单结算台",
                    color = ColorA(0xFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    if (canSubmit) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Per need: required count floored at 1 and owned count from the
                            // model; a short need shows owned/required in the shortage colour,
                            // e.g. 0/1.
                            needs.forEach { need ->
                                val req = need.count.coerceAtLeast(1)
                                val owned = model.potionOwned(need.potionId)
                                val short = req > owned
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    ResImage(
                                        pharmacy404PotionIcon(need.potionId),
                                        Modifier.size(36.dp),
                                        contentScale = ContentScale.Fit,
                                    )
                                    Spacer(Modifier.height(4.dp))
                                    Text(
                                        text = "${pharmacy404PotionDisplayName(need.potionId)} $owned/$req",
                                        color = if (short) SettlementNeedShortage else ColorA(0xFFFFFF),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Medium,
                                        maxLines = 1,
                                    )
                                }
                            }
                        }
                    } else {
                        Text(
                            "当前无订单",
                            color = ColorA(0xFFFFFF),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                // Sell button only when settlement is offered; it is enabled and highlighted only
                // when allOwned, and it sends the current selectedSlot to the model.
                if (canSubmit) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Pharmacy404SettlementActionButton(
                            text = "出售",
                            background = if (allOwned) SettlementSellBtnReadyBg else SettlementSellBtnBg,
                            enabled = allOwned,
                            onClick = {
                                model.fulfillSelectedVisitor(selectedSlot)
                            }
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The same potion panel as the dispense tab; tapping a potion opens its description
        // dialog.
        Pharmacy404MyPotionsPanel(
            model.potionItems(),
            Modifier.fillMaxWidth(),
            false,
        ) { potionId ->
            showPharmacy404PotionDesDialog(potionId)
        }
    }
}

/**
 * Guest character at a fixed 3:4 ratio, so 100dp wide is about 133.3dp tall. A null or blank URL
 * draws an empty box of the same size and never calls the callback; the item starts such guests as
 * ready.
 */
@Composable
private fun Pharmacy404NightGuestCharacter(
    url: String?,
    modifier: Modifier = Modifier,
    onImageReadyChange: (Boolean) -> Unit = {},
) {
    val imageModifier = modifier
        .fillMaxWidth()
        .aspectRatio(NightGuestNpcAspect)

    if (url.isNullOrBlank()) {
        Box(modifier = imageModifier)
        return
    }

    // remember(url) 不订阅 onImageReadyChange；当 onImageReadyChange 给新 lambda 但 url 不变时，
    // 已构造的 listener 仍捕获旧闭包，onSuccess/onError 永远回传旧处理。
    // rememberUpdatedState 让 listener callback 自动跟随最新闭包，不必把 onReady 放进 url 的 remember key。
    val onReady by rememberUpdatedState(onImageReadyChange)

    // Remembered per URL: start and cancel report not ready, success and error report ready.
    val imageListener = remember(url) {
        object : NetImageListener {
            override fun onStart() {
                onReady(false)
            }

            override fun onSuccess() {
                onReady(true)
            }

            override fun onError() {
                // 图片加载失败时也按就绪处理，不能让流程永远停住。
                onReady(true)
            }

            override fun onCancel() {
                onReady(false)
            }
        }
    }

    NetImage(
        url = url,
        modifier = imageModifier,
        null,
        null,
        Color.Transparent,
        Color.Transparent,
        contentScale = ContentScale.Fit,
        listener = imageListener,
    )
}

/**
 * Converts an exchange DTO into a card for a list mode. Hall: 交换, Accept, enabled by canTrade,
 * counterparty header shown. MineListing: 撤摊, Cancel, always enabled. MineDone: 已完成, no action,
 * disabled, with matchedAt as the time when positive, else createdAt. A blank nickname becomes 玩家
 * and a blank avatar null; a blank message comes from pharmacy404StableExchangeMessage keyed by
 * orderId, or, when that is blank, by a key such as stoste:A->stoste:B.
 */
private fun Pharmacy404ExchangeItemDto.toTradeItemData(mode: ExchangeListMode): Pharmacy404ExchangeTradeItemData {
    val offerLabel = pharmacy404ExchangeItemLabel(offerName, offerKind, offerId, offerCount)
    val wantLabel = pharmacy404ExchangeItemLabel(wantName, wantKind, wantId, wantCount)
    val offerDisplayName = pharmacy404ExchangeItemDisplayName(offerName, offerKind, offerId)
    val wantDisplayName = pharmacy404ExchangeItemDisplayName(wantName, wantKind, wantId)
    val actionLabel = when (mode) {
        ExchangeListMode.Hall -> "交换"
        ExchangeListMode.MineListing -> "撤摊"
        ExchangeListMode.MineDone -> "已完成"
    }
    val timeForDisplay = if (mode == ExchangeListMode.MineDone && matchedAt > 0L) matchedAt else createdAt
    val action = when (mode) {
        ExchangeListMode.Hall -> ExchangeItemAction.Accept
        ExchangeListMode.MineListing -> ExchangeItemAction.Cancel
        ExchangeListMode.MineDone -> ExchangeItemAction.None
    }
    val canTradeForDisplay = when (mode) {
        ExchangeListMode.Hall -> canTrade
        ExchangeListMode.MineListing -> true
        ExchangeListMode.MineDone -> false
    }
    return Pharmacy404ExchangeTradeItemData(
        orderId = orderId,
        userName = nickname.ifBlank { "玩家" },
        timeText = formatPharmacy404ExchangeTime(timeForDisplay),
        message = message.ifBlank { pharmacy404StableExchangeMessage(orderId.ifBlank { "$offerKind:$offerId->$wantKind:$wantId" }, offerDisplayName, wantDisplayName, pharmacy404ExchangeItemShortName(offerKind, offerId), pharmacy404ExchangeItemShortName(wantKind, wantId)) },
        offerLabel = offerLabel,
        wantLabel = wantLabel,
        offerIcon = pharmacy404ExchangeItemIcon(offerKind, offerId),
        wantIcon = pharmacy404ExchangeItemIcon(wantKind, wantId),
        avatarUrl = avatarUrl.ifBlank { null },
        showCounterparty = mode == ExchangeListMode.Hall,
        actionText = actionLabel,
        actionEnabled = canTradeForDisplay,
        action = action
    )
}
