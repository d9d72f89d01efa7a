package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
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
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.dp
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

@Composable
fun Pharmacy404PageContent(
    model: Pharmacy404PageModel = viewModel { Pharmacy404PageModel() }
) {
    LaunchedEffect(Unit) {
        model.loadState()
    }
    /**
     * 有待展示的合成结果时交给结果流程;流程未接手则直接消费掉。
     */
    val pendingComposeResult = model.pendingComposeResult
    LaunchedEffect(pendingComposeResult) {
        val result = model.pendingComposeResult ?: return@LaunchedEffect
        log("Pharmacy404ComposeAnim", "page pendingComposeResult=${result.potionName}")
        // A result the flow accepts stays pending. It then drives composeAnimUrl below and is
        // consumed in onComposeAnimFinished. Only a refused result is consumed here, so it cannot
        // sit pending forever.
        val accepted = startPharmacy404ComposeResultFlow(result)
        if (!accepted) {
            model.consumePendingComposeResult()
        }
    }
    /**
     * 开奖结果先消费,再交给 [showPharmacy404OpenResultFlow] 展示。
     */
    val pendingOpenResult = model.pendingOpenResult
    LaunchedEffect(pendingOpenResult) {
        val result = model.pendingOpenResult ?: return@LaunchedEffect
        log("Pharmacy404OpenAnim", "page pendingOpenResult awards=${result.awards.size}")
        // Consumed before it is shown, so a later relaunch of this effect reads null and never
        // shows the same result twice.
        model.consumePendingOpenResult()
        showPharmacy404OpenResultFlow(result)
    }
    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME && model.stateLoaded) {
            model.loadState()
        }
    }
    var selectedTab by remember { mutableIntStateOf(0) }
    /**
     * 切到第三个 tab 时置为 false,header 随之隐藏。
     */
    var headerVisible by remember { mutableStateOf(true) }
    val dispenseSlots = model.dispenseSlots()
    val potionItems = model.potionItems()
    val guideState = rememberPharmacy404NewbieGuideState()
    val pageScroll = rememberScrollState()
    val pageDensity = LocalDensity.current
    val screenWidthDp = getScreenSizeDp().width
    // Screen width in px, used as the scale base for design-space scroll offsets.
    val pageWidthPx = with(pageDensity) { screenWidthDp.toPx() }

    fun reportGuide(anchor: Pharmacy404GuideAnchor, rect: Rect) {
        guideState.reportAnchor(anchor, rect)
    }

    // The guide waits for loaded state so the anchors it reports belong to real content.
    LaunchedEffect(model.stateLoaded) {
        if (model.stateLoaded) {
            guideState.startIfNeeded()
        }
    }

    // 引导可见时切回第一个 tab,并把页面滚到当前步骤对应的设计稿位置
    LaunchedEffect(guideState.visible, guideState.step) {
        if (!guideState.visible) return@LaunchedEffect
        // All guide anchors exist only on the first tab, so the guide forces it before scrolling.
        selectedTab = 0
        val scrollDesignTopDp = guideState.scrollDesignTopDp()
        // Guide offsets are in a 375-wide design space, scaled to the screen width in px. For
        // example, a 360dp screen at density 3 is 1080px wide, so design top 883 scrolls to 1080 *
        // 883 / 375 = 2543px. Negative results are clamped to 0.
        pageScroll.animateScrollTo((pageWidthPx * scrollDesignTopDp / 375f).toInt().coerceAtLeast(0))
        if (guideState.step == Pharmacy404GuideStep.StosteA) {
            // This replaces the current selection with A then B. The linked set keeps that
            // insertion order.
            model.setSelectedStosteIds(linkedSetOf(Pharmacy404StosteId.A, Pharmacy404StosteId.B))
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(pageScroll)
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            /**
             * 按当前 tab 铺背景图。
             */
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .clipToBounds()
            ) {
                // The first tab stacks three images whose ratios are repeated by the overlay
                // boxes, so they stay in sync.
                when (selectedTab) {
                    0 -> {
                        ResImage(
                            resource = Res.drawable.bg_404_pharmacy_1,
                            modifier = Modifier.fillMaxWidth().aspectRatio(0.364786f),
                            contentScale = ContentScale.FillBounds
                        )
                        ResImage(
                            resource = Res.drawable.bg_404_pharmacy_2,
                            modifier = Modifier.fillMaxWidth().aspectRatio(0.37466666f),
                            contentScale = ContentScale.FillBounds
                        )
                        ResImage(
                            resource = Res.drawable.bg_404_pharmacy_3,
                            modifier = Modifier.fillMaxWidth().aspectRatio(0.79113925f),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                    1 -> ResImage(
                        resource = Res.drawable.bg_404_pharmacy_4,
                        modifier = Modifier.fillMaxWidth().aspectRatio(0.37091988f),
                        contentScale = ContentScale.FillBounds
                    )
                    else -> ResImage(
                        resource = Res.drawable.bg_404_pharmacy_5,
                        modifier = Modifier.fillMaxWidth().aspectRatio(0.4443128f),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        Column(modifier = Modifier.fillMaxWidth().zIndex(1f)) {
            // Each ratio equals the top background image of that tab, so this box covers exactly
            // that image and the header and tab content line up with it.
            val designSpaceRatio = when (selectedTab) {
                0 -> 0.364786f
                1 -> 0.37091988f
                else -> 0.4443128f
            }
            Box(modifier = Modifier.fillMaxWidth().aspectRatio(designSpaceRatio)) {
                Pharmacy404FixedHeader(
                    selectedTab = selectedTab,
                    headerVisible = headerVisible && selectedTab != 2,
                    onTabSelected = { index ->
                        if (guideState.visible) return@Pharmacy404FixedHeader
                        if (index == 2) headerVisible = false
                        selectedTab = index
                    }
                )
                when (selectedTab) {
                    0 -> {
                        Pharmacy404DispenseTabBg1Content(
                            seekCount = model.seekCount.toInt(),
                            milestoneRewards = model.milestoneRewards(),
                            nextMilestoneRefreshAt = model.nextMilestoneRefreshAt,
                            remainingMilestoneRefreshMs = model::remainingMilestoneRefreshMs,
                            announceText = model.announceText,
                            onSeekOnce = model::seekOnce,
                            onSeekTen = model::seekTen,
                            onPackageTrade = {
                                val packageItems = model.packageItems()
                                val tradeablePackages = packageItems.filter { item ->
                                    (item.id.startsWith("stoste_") && item.id != "stoste_X") || item.id in listOf("potion_1", "potion_2", "potion_3", "potion_4")
                                }
                                val hasStock = tradeablePackages.any { item -> item.count > 0 }
                                if (!hasStock) {
                                    toast("暂无可交换物品")
                                } else {
                                    showPharmacy404PackageTradeDialog(packageItems) { offer, want, multi ->
                                        val offerRef = pharmacy404PackageItemExchangeRef(offer)
                                        val wantRef = pharmacy404PackageItemExchangeRef(want)
                                        // A null ref means the item has no exchange mapping. The
                                        // first part of a ref is the asset type and must match on
                                        // both sides. The second part is the asset id.
                                        if (offerRef == null || wantRef == null) {
                                            toast("物品无效")
                                        } else if (offerRef.first != wantRef.first) {
                                            toast("只能同类交换")
                                        } else {
                                            model.publishExchange(
                                                offerType = offerRef.first,
                                                sourceAssetId = offerRef.second,
                                                targetAssetId = wantRef.second,
                                                multiple = multi
                                            )
                                        }
                                    }
                                }
                            },
                            modifier = Modifier.reportPharmacy404GuideAnchor(Pharmacy404GuideAnchor.AskOnce) { anchor, rect ->
                                reportGuide(anchor, rect)
                            }
                        )
                    }
                    1 -> {
                        Pharmacy404NightGuestTabBg1Content(model = model)
                    }
                    else -> {
                        Pharmacy404ExchangeTabBg1Content(model = model)
                    }
                }
            }
            if (selectedTab == 0) {
                // Same ratio as bg_404_pharmacy_2, so the offsets below land on that image.
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.37466666f)) {
                    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // This spacer sets the refine button at design offset 160 inside this
                        // section.
                        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(160f)))
                        ResImage(
                            resource = Res.drawable.ic_404_btn_refine,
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
                        // This spacer pushes the potions panel to design offset 240 in the same
                        // section.
                        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(240f)))
                        Pharmacy404MyPotionsPanel(
                            items = potionItems,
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
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(end = 6.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        // This spacer pushes the record and rank buttons to design offset 432,
                        // right-aligned with 6dp end padding.
                        Box(modifier = Modifier.fillMaxWidth().aspectRatio(designTopAspectRatio(432f)))
                        ResImage(
                            resource = Res.drawable.ic_404_open_record,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .size(52.dp)
                                .noIndicationClickable {
                                    showPharmacy404OpenRecordDialog()
                                }
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        ResImage(
                            resource = Res.drawable.ic_404_gift_rank,
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .size(52.dp)
                                .noIndicationClickable {
                                    navigate(Pharmacy404GiftListPage())
                                }
                        )
                    }
                }
                // Spacer matching bg_404_pharmacy_3, so the scroll height covers the whole
                // first-tab background.
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.79113925f))
            }
        }
        if (selectedTab == 0) {
        // This layer is aligned to the top of the background box and pushed down to design offset
        // 883. It draws above the zIndex 1 content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
                .zIndex(2f)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(designTopAspectRatio(883f))
            )
            // The animation URL is non-null only when a compose result is pending, the skip flag
            // is off, and both the cached SVGA and its resolved play URL are non-blank.
            val composeAnimUrl = if (model.pendingComposeResult != null) {
                val composeRefineSvga = Pharmacy404SvgaCache.composeRefineSvga
                if (!pharmacy404SkipComposeAnim && composeRefineSvga.isNotBlank()) {
                    Pharmacy404SvgaCache.resolvePlayUrl(composeRefineSvga)
                        .takeIf { it.isNotBlank() }
                } else {
                    null
                }
            } else {
                null
            }
            Pharmacy404DispenseBoard(
                slots = dispenseSlots,
                modifier = Modifier.fillMaxWidth(),
                onSteste = { id -> model.toggleStoste(id) },
                composeAnimUrl = composeAnimUrl,
                onComposeAnimFinished = {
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
        // This layer starts at design offset 1474 and draws at the default z level.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
        ) {
            // The spacer sizes itself from the design offset so the potion box sits at 1474 on any
            // screen width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(designTopAspectRatio(1474f))
            )
            /**
             * 药水展示框：展示选中药水及其奖励。
             */
            Pharmacy404PotionBox(
                items = potionItems,
                selectedPotionId = model.selectedPotionId,
                modifier = Modifier.fillMaxWidth(),
                selectedRewards = model.selectedPotionRewards(),
                onPotionSelected = { model.setSelectedPotionId(it) },
                onPrizePoolClick = { navigate(Pharmacy404PrizePoolPage()) },
                onRewardClick = { item ->
                    showPharmacy404GiftPreviewDialog(
                        Pharmacy404GiftPreviewUi(
                            productCode = item.productCode,
                            name = item.name.ifBlank { "礼物" },
                            imageUrl = item.imageUrl,
                            price = item.price
                        )
                    )
                },
                onOpenClick = { model.openSelectedPotion() },
                openChestModifier = Modifier.reportPharmacy404GuideAnchor(Pharmacy404GuideAnchor.OpenChest) { anchor, rect ->
                    reportGuide(anchor, rect)
                },
                mutantPotionModifier = Modifier.reportPharmacy404GuideAnchor(Pharmacy404GuideAnchor.MutantPotion) { anchor, rect ->
                    reportGuide(anchor, rect)
                }
            )
            Spacer(modifier = Modifier.height(19.dp))
            Pharmacy404DailyTaskPanel(
                items = model.dailyTaskItems(),
                scrollBalance = model.scrollBalance,
                modifier = Modifier.fillMaxWidth(),
                onTaskClick = { task ->
                    if (task.claimable) {
                        model.claimDailyTask(task.taskType)
                    } else if (task.needJumpRecharge) {
                        showRechargeCoinBottomDialog(
                            source = "404号药房",
                            sourcePage = "404号药房",
                            module = "pharmacy404"
                        )
                    }
                }
            )
        }
        }
        }
    }
        // zIndex 3 keeps the back row above every scrolled layer.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .zIndex(3f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                resource = Res.drawable.navigate_back_white,
                modifier = Modifier
                    .size(36.dp)
                    .noIndicationClickable {
                        // While the guide is visible, back advances the guide instead of leaving
                        // the page.
                        if (guideState.visible) {
                            guideState.next()
                        } else {
                            pop()
                        }
                    }
                    .padding(6.dp)
            )
        }
        // The publish button sits outside the scroll column, so it stays pinned to the bottom on
        // the third tab.
        if (selectedTab == 2) {
            /**
             * 底部居中的发布按钮。
             */
            ResImage(
                resource = Res.drawable.bg_404_btn_publish_order,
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
        // zIndex 10 keeps the guide above the back row (3) and all page layers.
        Pharmacy404NewbieGuideOverlay(
            state = guideState,
            modifier = Modifier.fillMaxSize().zIndex(10f)
        )
    }
}
