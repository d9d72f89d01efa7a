/*
 * Shows the user's decorations in twelve pager tabs, with a header preview above the tabs that
 * follows the current page. MyDecorationPage is a route screen: it turns a bridge or direct index
 * into a pager index and hands it to MyDecorationPageContent. That function creates one view model
 * per decoration kind, shares each with both the header preview and its pager page, and reports
 * the page view once the entry source is resolved. The avatar, frame and ring pages keep their
 * picks in page-level state that feeds the header preview. The frame tab loads frames page by
 * page, and a tap on an owned frame opens a dialog whose button records the selection and then
 * wears the frame.
 */
package business.mall

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_product_type_avatar
import and.composeapp.generated.resources.mall_product_type_chat_bubble
import and.composeapp.generated.resources.mall_product_type_feed_bg
import and.composeapp.generated.resources.mall_product_type_feed_decorate
import and.composeapp.generated.resources.mall_product_type_frame
import and.composeapp.generated.resources.mall_product_type_homepage_bg
import and.composeapp.generated.resources.mall_product_type_mic_connect
import and.composeapp.generated.resources.mall_product_type_ring
import and.composeapp.generated.resources.mall_product_type_tail_light
import and.composeapp.generated.resources.mall_product_type_theme
import and.composeapp.generated.resources.mall_product_type_voice_print
import and.composeapp.generated.resources.mall_product_type_voice_room_bubble
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.community.widget.DecorationThemePageModel
import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateOf
import library.polymer.lazyPolymerModelOf
import library.widget.pager.TabView
import library.widget.theme.LocalTheme
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.pop
import business.community.widget.DecorationThemePageContent
import and.composeapp.generated.resources.empty_ring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import business.community.widget.DecorationThemeHeaderPreview
import library.widget.image.ResImage
import platform.widget.AvatarWithFrame
import platform.widget.ThumbnailNetImage

import and.composeapp.generated.resources.marriage_propose_buy_ring_hint
import and.composeapp.generated.resources.marriage_propose_to_buy

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import business.marriage.ProposeRingPage
import business.message.model.bean.RingProduct
import business.model.bean.BagGiftModel
import kotlinx.coroutines.CoroutineScope
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import platform.util.showComposeDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.widget.BigButton
import library.widget.darkTextColor
import library.widget.middleTextColor

import library.polymer.layout.rememberEmptyState
import library.polymer.layout.EmptyLayoutIdle
import and.composeapp.generated.resources.mall_decoration_not_use_frame
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import business.login.model.AvatarFrameModel
import business.model.api.UserApi
import library.extension.OnLaunch
import library.extension.orZero
import library.polymer.Polymer
import library.polymer.rememberPolymerState
import library.request.ListPage
import library.widget.orientation.rememberOrientationVertical

import and.composeapp.generated.resources.mall_decoration_end_activity
import and.composeapp.generated.resources.mall_decoration_immediate_use
import business.community.thumbup.TodayThumbupRankPage
import business.game.dollMachine.DollMachinePage
import business.h5.WebViewPage
import library.polymer.PolymerState
import platform.util.currentTimeMillis
import platform.util.toast

/**
 * 我的装扮。
 *
 * [initPageIndex]：[mapBridgeIndex] = true 时按旧版下标经 [Companion.mapBridgeIndexToPagerIndex] 映射；
 * [mapBridgeIndex] = false 时直接作为 pager 下标（小于 0 时取 0）。
 *
 * [showMallGuide]、[mallGuideTitle]、[mallGuideBadgeText]：装扮商城引导的显示与文案。
 * [entrySource]：埋点入口来源。
 */
class MyDecorationPage(
    private val initPageIndex: Int = 0,
    private val showMallGuide: Boolean = false,
    private val mallGuideTitle: String = "",
    private val mallGuideBadgeText: String = "",
    private val mapBridgeIndex: Boolean = true,
    private val entrySource: String = "",
) : RouteScreen() {
    /**
     * Route name taken from the companion constant, so navigation and this screen agree on one
     * string.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The index only gets a lower bound here; MyDecorationPageContent clamps the upper end to
        // the last tab. For example, 20 with mapBridgeIndex false stays 20 here and opens page 11.
        MyDecorationPageContent(
            initPageIndex = if (mapBridgeIndex) {
                mapBridgeIndexToPagerIndex(initPageIndex)
            } else {
                initPageIndex.coerceAtLeast(0)
            },
            showMallGuide = showMallGuide,
            mallGuideTitle = mallGuideTitle,
            mallGuideBadgeText = mallGuideBadgeText,
            entrySource = entrySource,
        )
    }

    companion object {
        const val ROUTE = "myDecorationPage"
        const val HTML_TAG = "myDecoration"
        /** 旧下标：语音房气泡 Tab。 */
        const val UI_INDEX_VOICE_ROOM_BUBBLE = 5
        /** 旧下标：IM 聊天气泡 Tab。 */
        const val UI_INDEX_IM_CHAT_BUBBLE = 6

        /**
         * 桥接入口使用旧版装扮下标时映射到 pager 下标：4、5 → 4，6 → 5，其余维持原值（负数取 0）。
         */
        fun mapBridgeIndexToPagerIndex(bridgeIndex: Int): Int {
            // Negative input is clamped first, so -3 maps to 0. Values outside the listed cases
            // pass through unchanged, so 9 stays 9, and anything above 11 is clamped later by the
            // pager.
            val safe = bridgeIndex.coerceAtLeast(0)
            return when (safe) {
                4 -> 4 // 旧版 4 = 帖子装扮
                UI_INDEX_VOICE_ROOM_BUBBLE -> 4
                UI_INDEX_IM_CHAT_BUBBLE -> 5
                else -> safe
            }
        }
    }
}

@Composable
fun MyDecorationPageContent(
    initPageIndex: Int = 0,
    showMallGuide: Boolean = false,
    mallGuideTitle: String = "",
    mallGuideBadgeText: String = "",
    showPageHeader: Boolean = true,
    trackPageView: Boolean = true,
    entrySource: String = "",
) {
    // The scope is shared by the tab bar, the avatar, frame and ring pages, and the ring dialog,
    // so work launched from them belongs to this composition.
    val coroutineScope = rememberCoroutineScope()
    // Falls back to the pending entry source, then to the home entry.
    val resolvedEntrySource = remember(entrySource) {
        // Keyed on entrySource, so the pending source is consumed once rather than on every
        // recomposition. Consuming it clears it, so later pages do not reuse it. For example, with
        // entrySource "" and a pending "private_chat_card", that value is reported and then
        // cleared; when both are empty, the result is "home_entry".
        entrySource.ifBlank { MallTrack.consumePendingMyDecorationEntrySource() ?: "" }.ifBlank {
            "home_entry"
        }
    }
    // Keyed on both values, so the view is reported once per resolved source and again only if
    // tracking is switched on or the source changes.
    LaunchedEffect(trackPageView, resolvedEntrySource) {
        if (trackPageView) {
            MallTrack.trackMyDressingView(resolvedEntrySource)
        }
    }
    val feedPageModel =
        viewModel { DecorationFeedPageViewModel() }
    // Explicit keys are needed because one view model class serves several kinds. Without a key,
    // viewModel resolves by class, so the voice room and IM pages would share one instance, as
    // would the three effect pages.
    val voiceRoomBubbleModel =
        viewModel(key = "voice_room_bubble") { DecorationChatBubblePageViewModel(BubbleDressKind.VoiceRoom) }
    val imChatBubbleModel =
        viewModel(key = "im_chat_bubble") { DecorationChatBubblePageViewModel(BubbleDressKind.ImChat) }
    val tailLightModel =
        viewModel(key = "tail_light_dress") { DecorationEffectDressPageViewModel(EffectDressKind.TailLight) }
    val voicePrintModel =
        viewModel(key = "voice_print_dress") { DecorationEffectDressPageViewModel(EffectDressKind.VoicePrint) }
    val micConnectModel =
        viewModel(key = "mic_connect_dress") { DecorationEffectDressPageViewModel(EffectDressKind.MicConnect) }
    val homepageBgModel =
        viewModel(key = "homepage_bg_dress") { DecorationHomepageBgPageViewModel() }
    val feedBgModel =
        viewModel(key = "feed_bg_dress") { DecorationFeedBgPageViewModel() }
    val theme = LocalTheme.current
    // The theme model is built from the current LocalTheme value, captured just above.
    val themeModel =
        lazyPolymerModelOf<DecorationThemePageModel> { DecorationThemePageModel(theme, false) }
    // Tab order is the page order. The index branches in the HorizontalPager below and in
    // AvatarPreviewSection both assume this exact order, so adding or moving a tab means updating
    // all three.
    val tabs = listOf(
        stringResource(Res.string.mall_product_type_avatar),
        stringResource(Res.string.mall_product_type_frame),
        stringResource(Res.string.mall_product_type_theme),
        stringResource(Res.string.mall_product_type_feed_decorate),
        stringResource(Res.string.mall_product_type_ring),
        stringResource(Res.string.mall_product_type_voice_room_bubble),
        stringResource(Res.string.mall_product_type_chat_bubble),
        stringResource(Res.string.mall_product_type_tail_light),
        stringResource(Res.string.mall_product_type_voice_print),
        stringResource(Res.string.mall_product_type_mic_connect),
        stringResource(Res.string.mall_product_type_homepage_bg),
        stringResource(Res.string.mall_product_type_feed_bg),
    )
    // The initial page is clamped into 0..tabs.size-1. The extra coerceAtLeast(0) keeps the range
    // valid even if the list were empty.
    val pagerState = rememberPagerState(
        initialPage = initPageIndex.coerceIn(0, (tabs.size - 1).coerceAtLeast(0))
    ) { tabs.size }
    val account = AccountManager.account
    val gender = account.gender
    // The avatar and frame picks start from the signed-in account's current values, with null
    // avatar URLs turned into empty strings.
    val avatarState = rememberSaveableMutableStateOf(account.avatar ?: "")
    val frameState = rememberSaveableMutableStateOf(account.frame)
    val avatarSmallUrlState =
        rememberSaveableMutableStateOf(account.avatarSmallUrl ?: "")
    val frameSmallUrlState =
        rememberSaveableMutableStateOf(account.frameSmallUrl)
    // Holds the picked ring's background URL. An empty string makes the header show the empty-ring
    // placeholder.
    val extraState = rememberSaveableMutableStateOf("")

    fun back() {
        pop()
    }

    // Back presses go through back(), so the hardware back key and the header back button both pop
    // this route.
    RegisterBackPressed(
        onBackPressed = {
            back()
            return@RegisterBackPressed true
        }
    )
    OnFirstLaunch {
        // The guide dialog needs all three conditions: the flag, a non-empty title and no guide
        // shown today. Confirming the dialog opens MallPage.
        if (showMallGuide &&
            mallGuideTitle.isNotEmpty() &&
            !hasShownMallDecorationGuideToday()
        ) {
            showMallDecorationGuideDialog(
                mallGuideTitle = mallGuideTitle,
                homeBadgeText = mallGuideBadgeText,
            ) { navigate(MallPage()) }
        }
    }
    Column(
        Modifier.fillMaxSize().background(Color.White)
    ) {
        // showPageHeader lets a host that draws its own header embed this content without a second
        // title bar.
        if (showPageHeader) {
            PageHeader(onBackClick = { back() })
        }
        // The preview reads the same state and model instances that the pages below write to,
        // which is how a pick on a page shows up in the header.
        AvatarPreviewSection(
            pagerState, avatarState.value, frameState.value.orEmpty(),
            themeModel, feedPageModel,
            voiceRoomBubbleModel, imChatBubbleModel,
            tailLightModel, voicePrintModel,
            micConnectModel, homepageBgModel,
            feedBgModel,
            extraState.value
        )
        Column(
            Modifier.shadow(4.dp, RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp), clip = false)
                .background(Color.White, RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp))
                .padding(top = 14.dp)
        ) {
            TabView(
                tabs, pagerState, coroutineScope, modifier = Modifier
                    .padding(start = 14.dp, bottom = 10.dp),
                tabColor = listOf(ColorA(10516735))
            )
            HorizontalPager(
                state = pagerState
            ) {
                when (it) {
                    // The avatar and frame pages report the full-size and small images of the
                    // pick, as on the store pages of MyDecorationPage.
                    0 -> AvatarPageView(gender, avatarState.value, coroutineScope) { avatar, avatarSmall ->
                        avatarState.value = avatar
                        avatarSmallUrlState.value = avatarSmall
                    }

                    // Null frame values are turned into an empty string, which the frame page
                    // treats as "no frame".
                    1 -> FramePageView(frameState.value.orEmpty(), coroutineScope, avatarState.value) { frame, frameSmall ->
                        frameState.value = frame
                        frameSmallUrlState.value = frameSmall
                    }

                    2 -> DecorationThemePageContent(themeModel)
                    3 -> DecorationFeedPager(feedPageModel)
                    // The ring page writes the picked ring background into extraState, which the
                    // header preview shows.
                    4 -> RingPagerView(extraState.value, coroutineScope) { extraState.value = it }
                    5 -> DecorationChatBubblePager(voiceRoomBubbleModel)
                    6 -> DecorationChatBubblePager(imChatBubbleModel)
                    7 -> DecorationEffectDressPager(tailLightModel)
                    8 -> DecorationEffectDressPager(voicePrintModel)
                    9 -> DecorationEffectDressPager(micConnectModel)
                    10 -> DecorationHomepageBgPager(homepageBgModel)
                    11 -> DecorationFeedBgPager(feedBgModel)
                    else -> {
                    }
                }
            }
        }
    }
}

// Header preview for the decoration category shown on the current pager page.
@Composable
internal fun AvatarPreviewSection(
    pagerState: PagerState,
    selectAvatar: String,
    selectAvatarFrame: String,
    themeDecorationPageModel: DecorationThemePageModel,
    feedDecorationPageModel: DecorationFeedPageViewModel,
    voiceRoomBubbleDecorationPageModel: DecorationChatBubblePageViewModel,
    imChatBubbleDecorationPageModel: DecorationChatBubblePageViewModel,
    tailLightDecorationPageModel: DecorationEffectDressPageViewModel,
    voicePrintDecorationPageModel: DecorationEffectDressPageViewModel,
    micConnectDecorationPageModel: DecorationEffectDressPageViewModel,
    homepageBgDecorationPageModel: DecorationHomepageBgPageViewModel,
    feedBgDecorationPageModel: DecorationFeedBgPageViewModel,
    selectRingPreview: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.Center
        ) {
            // Pages 0 and 1 share one preview, so the avatar and frame picks are shown together on
            // one avatar. Each other page index shows the preview for its own model.
            when (pagerState.currentPage) {
                in 0..1 -> {
                    AvatarWithFrame(
                        avatar = selectAvatar,
                        frame = selectAvatarFrame,
                        modifier = Modifier.align(Alignment.Center),
                        size = 116.dp,
                    )
                }

                2 -> {
                    DecorationThemeHeaderPreview(
                        model = themeDecorationPageModel,
                    )
                }

                3 -> {
                    DecorationFeedHeaderPreview(
                        model = feedDecorationPageModel,
                    )
                }

                4 -> {
                    // An empty ring URL means nothing is picked, so a fixed placeholder is shown
                    // at 120 dp instead of a network image.
                    if (selectRingPreview.isEmpty()) {
                        ResImage(
                            res = Res.drawable.empty_ring,
                            modifier = Modifier.size(120.dp)
                                .align(Alignment.Center),
                        )
                    } else {
                        ThumbnailNetImage(
                            model = selectRingPreview,
                            modifier = Modifier.align(Alignment.Center)
                                .size(150.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }

                5 -> {
                    DecorationChatBubbleHeaderPreview(
                        model = voiceRoomBubbleDecorationPageModel,
                    )
                }

                6 -> {
                    DecorationChatBubbleHeaderPreview(
                        model = imChatBubbleDecorationPageModel,
                    )
                }

                7 -> {
                    DecorationEffectDressHeaderPreview(
                        model = tailLightDecorationPageModel
                    )
                }

                8 -> {
                    DecorationEffectDressHeaderPreview(
                        model = voicePrintDecorationPageModel
                    )
                }

                9 -> {
                    DecorationEffectDressHeaderPreview(
                        model = micConnectDecorationPageModel
                    )
                }

                10 -> {
                    DecorationHomepageBgHeaderPreview(
                        model = homepageBgDecorationPageModel,
                    )
                }

                11 -> {
                    DecorationFeedBgHeaderPreview(
                        model = feedBgDecorationPageModel,
                    )
                }

                else -> {
                    // An unknown page index keeps the 200 dp header height but leaves it empty.
                    Box {}
                }
            }
        }
    }
}

/**
 * Returns the current id held in the given state.
 */
private fun selectedRingId(state: MutableState<String>): String = state.value

// Selects the ring, reports its background and opens the ring decoration dialog.
private fun onRingItemClick(
    model: BagGiftModel<*>,
    onBgSelected: (String) -> Unit,
    ring: RingProduct,
    wearText: String,
    bindHint: String,
    decorationTitle: String,
    scope: CoroutineScope,
    selectedRingId: MutableState<String>
) {
    // Sets the selection before reporting the background and opening the dialog, so the grid
    // highlight and the header preview change in the same step.
    selectedRingId.value = model.productId
    onBgSelected(ring.bg)
    showRingDecorationDialog(ring, wearText, bindHint, decorationTitle, scope)
}

@Composable
private fun DecorationRingEmptyLayout() {
    // Shown when there is no ring; its buy button opens ProposeRingPage.
    Row(
        modifier = Modifier.padding(horizontal = 12.dp)
            .background(backgroundColor, RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.empty_ring,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 15.dp).size(71.dp)
        )
        Text(
            text = stringResource(Res.string.marriage_propose_buy_ring_hint),
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            color = lightTextColor,
        )
        Text(
            text = stringResource(Res.string.marriage_propose_to_buy),
            modifier = Modifier.padding(end = 20.dp)
                .noIndicationClickable(onClick = { navigate(ProposeRingPage()) })
                .background(appButtonColors, RoundedCornerShape(15.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            fontSize = 14.sp,
            color = Color.White,
        )
    }
}

@Composable
internal fun DecorationRingGridItem(
    product: RingProduct,
    count: Int,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // When not selected, the border is transparent rather than absent, so selecting an item
    // changes only the border color and not its size.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(DecorationItemCardBg, DecorationItemCardShape)
            .border(
                width = 1.dp,
                color = if (isSelected) themeColorPurple else Color.Transparent,
                shape = DecorationItemCardShape
            )
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        ThumbnailNetImage(
            model = product.bg,
            modifier = Modifier.fillMaxSize().padding(10.dp).clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop
        )
        // The count badge appears only for more than one copy: a count of 1 shows no badge, and a
        // count of 3 shows "×3".
        if (count > 1) {
            Text(
                text = "×$count",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(2.dp)
                    .background(themeColorPurple, CircleShape)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

private fun showRingDecorationDialog(
    ring: RingProduct,
    wearText: String,
    bindHint: String,
    decorationTitle: String,
    scope: CoroutineScope
) {
    // The dialog's dismiss callback is passed into the content so that its button can close the
    // dialog.
    showComposeDialog { dismiss ->
        RingDecorationDialogContent(ring, wearText, scope, decorationTitle, bindHint, dismiss)
    }
}

@Composable
internal fun BoxScope.RingDecorationDialogContent(
    product: RingProduct, buttonText: String, scope: CoroutineScope,
    arg1: String, arg2: String, dismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(Color(0xFFFAFAFA), RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                .padding(vertical = 20.dp)
        ) {

            // The large ring image is used when present and non-empty; otherwise the dialog falls
            // back to the grid thumbnail bg.
            val icon = if (!product.ringBigBgImage.isNullOrEmpty()) {
                product.ringBigBgImage
            } else {
                product.bg
            }
            ThumbnailNetImage(
                icon,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(161.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }

        Text(
            modifier = Modifier.padding(top = 15.dp, bottom = 2.dp),
            text = product.name ?: "",
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.W600
        )

        Text(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 9.dp),
            text = product.intro ?: "",
            color = middleTextColor, fontSize = 12.sp
        )

        BigButton(
            modifier = Modifier.padding(15.dp),
            text = buttonText,
            nextStepEnable = true,
        ) {
            // Dismisses first, then launches the detail work on Dispatchers.IO in the page scope,
            // so that work is not tied to the closed dialog.
            dismiss()
            scope.launch(Dispatchers.IO) {
                // arg1 is the decoration title, arg2 the bind hint: opens the lovers' nest when a
                // CP relation is bound, else shows the hint.
                showRingDecorationDetail(arg1, arg2)
            }
        }

    }
}

// Avatar frame grid: owned or system-free frames, with a "no frame" item at the head of the first page.
@Composable
internal fun FramePageView(
    selectAvatarFrame: String,
    scope: CoroutineScope,
    selectAvatar: String,
    onClick: (String, String) -> Unit,
) {
    // avatarFrame holds the selected cover and avatarFrameId holds the id the server reports as
    // worn. Selection and highlighting read both.
    val avatarFrameState = rememberSaveableMutableStateOf<String?>(selectAvatarFrame)
    var avatarFrame by avatarFrameState
    val avatarFrameIdState = rememberSaveableMutableStateOf("")
    var avatarFrameId by avatarFrameIdState
    val polymerState = rememberPolymerState()

    // Starts the first load when the page enters composition; later loads come from paging or from
    // refresh calls made elsewhere.
    OnLaunch { polymerState.startRefreshing() }

    Polymer(
        polymerState = polymerState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(15.dp, 12.dp),
        orientation = rememberOrientationVertical(
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ),
        onRequest = { page, id ->
            val content = UserApi.getAvatarFrameList(id, 24)
            val data = content?.data
            avatarFrameId = data?.wearId ?: ""
            
            val filtered = (data?.items ?: emptyList()).filter {
                // Each frame item passes through keepOwnedOrSystemFreeDecoration, which is given
                // the item's have flag and source types, and only the items it keeps stay in the
                // list.
                keepOwnedOrSystemFreeDecoration(
                    it.have,
                    it.sourceType,
                    it.avatarFrame?.sourceType,
                )
            }
            
            if (data != null) {
                // Only the first page gets the extra AvatarFrameModel() with no avatarFrame at its
                // head; that empty model is the "no frame" item. Later pages add none, so it
                // appears exactly once.
                val items = if (page == 1) {
                    filtered.toMutableList().also { it.add(0, AvatarFrameModel()) }
                } else filtered
                
                // The filtered list is written back into data, which is why the items read next
                // are the filtered ones and not the raw response. If data is null, nothing is
                // written and an empty page is returned.
                data.items = items
            }

            val items1 = content?.data?.items ?: emptyList()

            ListPage.create(items1)
        },
        emptyLayout = {
            // The default empty placeholder (image and "nothing here yet" text).
            Box(Modifier.fillMaxSize()) { EmptyLayoutIdle(rememberEmptyState()) }
        }
    ) {
        // Each list item is drawn from its AvatarFrameModel. An item with no avatarFrame is the
        // "no frame" entry added on the first page.
        register(AvatarFrameModel::class) { avatarFrameModel ->

            val selectNoFrame = avatarFrameModel.avatarFrame == null && avatarFrame.isNullOrEmpty() && avatarFrameId.isEmpty()

            // selectNoFrame is true only on the "no frame" item, when no cover is picked and the
            // server reports no worn frame. selectFrame is true on the item whose non-empty cover
            // matches the pick. For example, with no pick and a worn id from the server, no item
            // is highlighted until the covers match.
            val selectFrame = avatarFrameModel.avatarFrame?.cover == avatarFrame && !avatarFrame.isNullOrEmpty()

            // Both selected states use the same highlight color; unselected items get a
            // transparent border, so they keep the same size.
            val borderColor = when(true){
                selectNoFrame -> Color(0xFFF19F15)
                selectFrame -> Color(0xFFF19F15)
                else -> Color.Transparent
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val cardShape = DecorationItemCardShape
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .background(DecorationItemCardBg, cardShape)
                        .border(1.dp, borderColor, cardShape),
                    contentAlignment = Alignment.TopStart,
                ) {
                    if (avatarFrameModel.avatarFrame == null) {
                        NoFrameItemView { 
                            // Clears both the cover and the worn id, so selectNoFrame turns true
                            // for the "no frame" item, and reports empty URLs so the header shows
                            // the avatar without a frame.
                            scope.launch {
                                avatarFrame = ""
                                avatarFrameId = ""
                                onClick("", "")
                            }
                        }
                    } else {
                        FrameItemContentView(avatarFrameModel) {
                            val cover = avatarFrameModel.avatarFrame?.cover ?: ""
                            // Tapping the frame that is already selected is ignored, so its dialog
                            // is not opened again.
                            if (cover == avatarFrame && !avatarFrame.isNullOrEmpty()) {
                                return@FrameItemContentView
                            }
                            // Frames not owned ignore taps and are dimmed by the overlay below.
                            // The frame dialog shows it on the avatar; its use button wears it
                            // (v1/prop/wear), then selects it and reports it to the page.
                            if (avatarFrameModel.have) {
                                onFrameItemClick(avatarFrameModel, selectAvatar, avatarFrameState, scope, {
                                    frameWearRequest(avatarFrameModel, { frame, frameSmall -> onClick(frame.orEmpty(), frameSmall.orEmpty()) }, avatarFrameState, avatarFrameIdState)
                                }, avatarFrameIdState, polymerState)
                            }
                        }
                        // Drawn after the content, so the dimming overlay sits on top of a frame
                        // that is not owned.
                        if (!avatarFrameModel.have) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(ColorA(15, 0.38f), cardShape),
                            )
                        }
                    }
                    val info = avatarFrameModel.avatarFrame
                    // A missing creation time becomes 0, and a missing level becomes 0, for both
                    // corner markers.
                    NewProductIcon(info?.time?.firstLiveAt.orZero())
                    MallRarityLevelCornerTag(info?.level ?: 0)
                }
                // The expiry label appears only for owned frames and is pulled up by 6 dp toward
                // the card.
                if (avatarFrameModel.have) {
                    AvatarDecorationExpireLabel(
                        avatarFrameModel.expireAt,
                        Modifier.offset(y = (-6).dp),
                    )
                }
                val name = if (avatarFrameModel.avatarFrame == null) {
                    stringResource(Res.string.mall_decoration_not_use_frame)
                } else {
                    // For a real frame, the shown name comes from decorationDisplayName, which is
                    // given the frame name, expiry and count.
                    decorationDisplayName(avatarFrameModel.avatarFrame?.name?:"", avatarFrameModel.expireAt, avatarFrameModel.count)
                }
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (avatarFrameModel.have && formatAvatarDecorationExpireText(avatarFrameModel.expireAt) != null) 2.dp else 8.dp)
                        .basicMarquee(),
                    text = name,
                    color = if (selectNoFrame || selectFrame) Color(0xFFF19F15) else if (avatarFrameModel.have || avatarFrameModel.avatarFrame == null) darkTextColor else lightTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
            }
        }
    }
}

// Owned permanent frames with several copies open the gift/wear dialog; every other frame
// opens the frame dialog with a button that wears it or jumps to where it can be obtained.
private fun clickItem(
    polymerState: PolymerState,
    model: AvatarFrameModel,
    categoryName: String? = null,
    await: (AvatarFrameModel) -> Unit, ) {
    // This branch is taken only for owned frames where isPermanentDecorationMultiCount is true for
    // their expiry and count. Product type 3 is the same type whose avatarFrameExtra
    // MallTrack.itemGenderOf reads. The dialog's second callback reloads the list through
    // polymerState.
    if (model.have && isPermanentDecorationMultiCount(model.expireAt, model.count)) {
        showOwnedDecorationGiftWearDialog(
            decorationAsMarketProduct(
                model.avatarFrame?.id.orEmpty(),
                decorationDisplayName(model.avatarFrame?.name.orEmpty(), model.expireAt, model.count),
                model.avatarFrame?.cover,
                3
            ),
            model.count,
            { await(model) },
            { polymerState.startRefreshing() }
        )
        return
    }
    showComposeDialog { dialog ->
        Column(
            modifier = Modifier.background(
                Color(0xFFFAFAFA),
                RoundedCornerShape(4.dp)
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            FrameDialogHeader(
                model,
                categoryName.orEmpty()
            )
            FrameDialogBody(
                model
            )
            val expiredString = stringResource(Res.string.mall_decoration_end_activity)
            val decorationSourceType = model.avatarFrame?.sourceType
            // The source button label is kept only when canJumpToDecorationSource allows it;
            // otherwise it is empty.
            val buttonText = getButtonText(
                decorationSourceType,
                true
            ).takeIf { canJumpToDecorationSource(decorationSourceType, true) }
                ?.let { stringResource(it) }.orEmpty()
            // A frame that is not owned and has no usable source gets no button, only bottom
            // spacing.
            if (model.have.not() && buttonText.isBlank()) {
                Box(modifier = Modifier.fillMaxWidth().padding(bottom = 15.dp))
            } else {
                // Remembered with its inputs as keys, so a recomposition of the dialog does not
                // create a new click lambda.
                val onButtonClick: () -> Unit = remember(model, dialog, await, decorationSourceType, expiredString) {
                    {
                        // The dialog closes before any wear or navigation starts, so a new screen
                        // does not open under it.
                        dialog()
                        if (model.have)
                            await(model)
                        else when (decorationSourceType) {
                            1 -> {
                                // Source 1 opens MallPage at the page index that
                                // MallPage.pagerIndexOfCategory returns for category 1.
                                navigate(MallPage(MallPage.pagerIndexOfCategory(1)))
                            }
                            2 -> {
                                // The H5 source is only reachable while its activity is running.
                                if (currentTimeMillis() < model.avatarFrame?.activityEnd.orZero()) {
                                    if (currentTimeMillis() > model.avatarFrame?.activityStart.orZero()) {
                                        navigate(WebViewPage(model.avatarFrame?.sourceUrl.orEmpty()))
                                    } else {
                                        toast(expiredString)
                                    }
                                } else {
                                    toast(expiredString)
                                }
                            }
                            8 -> {
                                navigate(DollMachinePage())
                            }
                            9 -> {
                                // Source 9 opens the rank page only when an account id is present;
                                // otherwise the tap just closes the dialog.
                                if (AccountManager.accountId.isNotEmpty())
                                    navigate(TodayThumbupRankPage(
                                        AccountManager.accountId
                                    ))
                            }
                            else -> {}
                        }
                    }
                }
                // Owned frames show the use label; other frames show the source label computed
                // above.
                BigButton(
                    Modifier.padding(15.dp),
                    if (model.have) stringResource(Res.string.mall_decoration_immediate_use) else buttonText,
                    true,
                    onButtonClick
                )
            }
        }
    }
}

// Wears the pending frame once both a cover and a frame id are known.
private fun wearSelectedFrameIfReady(
    scope: CoroutineScope,
    selectedCover: MutableState<String?>,
    pendingFrameId: MutableState<String>,
    wearFrame: suspend (String) -> Unit,
) {
    // Does nothing unless both a cover and a frame id are set, so it never wears with an empty id.
    if (selectedCover.value.isNullOrEmpty() || pendingFrameId.value.isEmpty()) {
        return
    }
    // The wear call runs on Dispatchers.IO in the caller's scope, with the id read when the
    // coroutine starts.
    scope.launch(Dispatchers.IO) {
        wearFrame(pendingFrameId.value)
    }
}

// Clicking the frame that is already selected does nothing.
internal fun onFrameItemClick(
    model: AvatarFrameModel,
    categoryName: String?,
    selectedCover: MutableState<String?>,
    scope: CoroutineScope,
    wearFrame: suspend (String) -> Unit,
    pendingFrameId: MutableState<String>,
    polymerState: PolymerState,
) {
    // When the model has no avatarFrame and no cover is selected, both sides are null and this
    // also returns early.
    if (model.avatarFrame?.cover == selectedCover.value) {
        return
    }
    clickItem(polymerState, model, categoryName) {
        // Only the dialog's confirm path reaches this. It records the frame id and cover first, so
        // wearFrame and the grid highlight see the new pick, and then wears the frame on
        // Dispatchers.IO.
        scope.launch(Dispatchers.IO) {
            pendingFrameId.value = model.avatarFrame?.id.orEmpty()
            selectedCover.value = model.avatarFrame?.cover
            wearFrame(pendingFrameId.value)
        }
    }
}
