/*
 * Renders two bottom emoji panels in Compose: EmojiCollectionPanel, whose pager shows the local
 * drawable emoji set on page 0 and one page per model emoji pack after it, with a store entry at
 * the end of its tab row, and EmojiRoomPanel, a fixed three-page room variant. In both panels a
 * LazyRow of tabs and a Pager share one PagerState. Tabs read currentPage for their highlight and
 * call scrollToPage on click, while a DragThumb writes the panel height held in remembered state.
 * Pack tabs for packs that are not downloaded send clicks to handleUndownloadedEmojiPackClick,
 * which calls into EmojiCollectionPanelModel. Two regex helpers at the end pull the text out of
 * room emoji tags.
 */
package business.emoji

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.download_fail
import and.composeapp.generated.resources.emoji_vip_download_required
import and.composeapp.generated.resources.ic_bigpic_download
import and.composeapp.generated.resources.ic_emoji_more
import and.composeapp.generated.resources.ic_emoji_user_default
import and.composeapp.generated.resources.ic_emoji_user_favorite
import and.composeapp.generated.resources.ic_tab_room_emotion
import and.composeapp.generated.resources.ic_tab_room_emotion_vip
import and.composeapp.generated.resources.not_reach_condition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.common.widget.BottomPanelLayoutState
import business.common.widget.panelDragThumb
import business.emoji.favorite.AddFavoriteEmojiPage
import business.emoji.model.bean.defaultEmojiCollectionPanelTheme
import business.emoji.model.bean.DrawableEmoji
import business.emoji.model.bean.Emoji
import business.emoji.model.bean.EmojiCollectionPanelTheme
import business.emoji.model.bean.EmojiPack
import business.emoji.store.EmojiImageStorePage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.pager.Pager
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import platform.OnNavigationResult
import platform.navigate
import platform.util.toast
import platform.widget.NetImage

/**
 * 表情集合弹窗：首个 tab 为本地默认表情（[DrawableEmojiPanel]），其后按 emojiPacks 渲染表情包 tab，
 * 最后为表情商店入口。
 *
 * @param refreshEmojiList 递增时重拉表情包列表，上次处理的值由 [rememberSaveable] 保留。
 */
@Composable
fun EmojiCollectionPanel(
    bottomPanelLayoutState: BottomPanelLayoutState,
    onInsert: (Emoji) -> Unit,
    onDice: () -> Unit,
    onDelete: (() -> Unit)? = null,
    panelTheme: EmojiCollectionPanelTheme = defaultEmojiCollectionPanelTheme,
    refreshEmojiList: Int = 0,
    hideFavorite: Boolean = false,
    showPackedEmojiDelete: Boolean = false, //为 packed emoji 面板传入 onDelete
) {
    // The viewModel initializer runs only when no instance exists yet for the current
    // ViewModelStoreOwner, so hideFavorite takes effect at first creation and later changes to the
    // argument do not rebuild the model.
    val model = viewModel { EmojiCollectionPanelModel(hideFavorite) }
    // Holds the last refreshEmojiList value already handled and survives recreation, so a refresh
    // counter that has not grown does not trigger another fetch.
    var lastRefreshEmojiListCount by rememberSaveable { mutableStateOf(0) }

    // Delegating to the property reference reads model.emojiPacks on every access instead of
    // holding a copy taken at this point.
    val packs by model::emojiPacks
    // Starts at 300 dp, the drag thumb's minimum, and only the DragThumb callback below changes
    // it.
    var panelHeight by remember { mutableStateOf(300.dp) }
    // There is one page per pack plus page 0 for the default emojis, and the lambda is re-read so
    // the page count follows the pack list. A stored initialPage outside that count falls back to
    // 0: with 3 packs the count is 4, so an initialPage of 4 fails the check and the pager opens
    // on page 0.
    val pagerState = rememberPagerState(
        initialPage = if (model.initialPage < packs.size + 1) model.initialPage else 0,
        pageCount = { packs.size + 1 }
    )
    // scrollToPage is a suspend call, so tab clicks launch it in this composition-bound scope.
    val scope = rememberCoroutineScope()

    // Handle lifecycle
    HandleLifecycleEffects(model = model, pagerState = pagerState)

    // Handle navigation results
    HandleNavigationResults(model = model)
    //拉取表情列表
    LaunchedEffect(refreshEmojiList) {
        // The effect restarts whenever the key changes, but only a strictly larger value
        // refreshes: 0 on first entry does nothing, 1 refreshes and stores 1, and going back to 0
        // does nothing.
        if (refreshEmojiList > lastRefreshEmojiListCount) {
            model.refresh()
            lastRefreshEmojiListCount = refreshEmojiList
        }
    }

    //切换 page
    LaunchedEffect(pagerState, packs, model.tabDownloadBadgePackIds.size) {
        snapshotFlow {
            Triple(
                pagerState.currentPage,
                pagerState.targetPage,
                pagerState.isScrollInProgress
            )
        }.collect { (currentPage, targetPage, isScrollInProgress) ->

        }
    }
    // The fixed height is split so that the pager fills whatever the tab row and the thumb leave.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(panelHeight)
            .background(color = panelTheme.bgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tab order has to match the pager: the first item is page 0, pack index i is page i + 1,
        // and the trailing MoreTab has no page.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Default emoji tab
            item {
                DefaultEmojiTab(
                    theme = panelTheme,
                    pagerState = pagerState,
                    scope = scope
                )
            }

            // Packed emoji tabs
            items(packs.size, contentType = { EmojiPack::class }) { index ->
                val pack = packs[index]
                // A missing id still yields a non-null key for the progress lookup.
                val packId = pack.id.orEmpty()
                // The badge flag and the progress value both come from the model. A null progress
                // means not downloading; otherwise the tab reads it as a percent, dividing by 100.
                val showTabDownloadBadge = model.isTabDownloadBadgeVisible(pack)
                val tabProgress = model.getTabDownloadProgress(packId)
                // Remembering the lambda per pack and model keeps its identity stable across
                // recompositions, so EmojiPackTab's own remember, which uses it as a key, does not
                // rebuild the click handler each time.
                val onUndownloadedTabClick = remember(pack, model) {
                    { handleUndownloadedEmojiPackClick(pack, model) }
                }
                // index is the position in packs; the tab adds 1 itself to reach its pager page.
                EmojiPackTab(
                    pack = pack,
                    pagerState = pagerState,
                    index = index,
                    theme = panelTheme,
                    scope = scope,
                    showDownloadBadge = showTabDownloadBadge,
                    downloadProgress = tabProgress,
                    onUndownloadedClick = onUndownloadedTabClick
                )
            }
            item {
                // Opens the emoji store instead of selecting a page.
                MoreTab(
                    theme = panelTheme,
                )
            }
        }
        // Drag thumb
        DragThumb(bottomPanelLayoutState) { newHeight ->
            panelHeight = newHeight
        }

        // Pager content
        Pager(pagerState, Modifier.fillMaxSize()) { index ->
            if (index == 0) {
                // Page 0 is always the local emoji set, and it receives onDelete regardless of
                // showPackedEmojiDelete.
                DrawableEmojiPanel(onInsert, panelTheme, onDelete)
            } else {
                // Subtracting 1 maps a page back to its pack, which holds as long as pageCount
                // stays packs.size + 1.
                val pack = packs[index - 1]
                PackedEmojiPanel(
                    pack,
                    panelTheme,
                    onInsert,
                    if (showPackedEmojiDelete) onDelete else null,
                    {
                        // When that page returns a result, HandleNavigationResults refreshes the
                        // pack list.
                        navigate(AddFavoriteEmojiPage())
                    },
                    onDice,
                )
            }
        }
    }
}

@Composable
private fun HandleLifecycleEffects(
    model: EmojiCollectionPanelModel,
    pagerState: PagerState
) {
    DisposableEffect(null) {
        onDispose {
        }
    }
}

/**
 * Both result keys trigger the same refresh, and the Boolean payload is ignored, so any result
 * reloads the packs.
 */
@Composable
private fun HandleNavigationResults(model: EmojiCollectionPanelModel) {
    OnNavigationResult("emojiImageStorePage") { _: Boolean ->
        model.refresh()
    }

    OnNavigationResult("addFavoriteEmojiPage") { _: Boolean ->
        model.refresh()
    }
}

@Composable
private fun DefaultEmojiTab(
    theme: EmojiCollectionPanelTheme,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    // Highlighted while the pager sits on page 0. scrollToPage jumps straight to the page with no
    // animation.
    ResImage(
        res = Res.drawable.ic_emoji_user_default,
        modifier = Modifier
            .size(32.dp)
            .background(
                color = if (pagerState.currentPage == 0) theme.emojiTabIconCheckedBgColor else Color.Transparent,
                RoundedCornerShape(6.dp),
            )
            .padding(3.dp)
            .noIndicationClickable {
                scope.launch {
                    pagerState.scrollToPage(0)
                }
            },
        colorFilter = theme.emojiUserDefaultIconTint
    )
}

/**
 * 表情包 tab。
 *
 * 下载中显示去饱和、半透明的封面和圆环进度；未下载显示 ic_bigpic_download 小图标。
 */
@Composable
private fun EmojiPackTab(
    pack: EmojiPack,
    pagerState: PagerState,
    index: Int,
    theme: EmojiCollectionPanelTheme,
    scope: CoroutineScope,
    showDownloadBadge: Boolean = false,
    downloadProgress: Int? = null,
    onUndownloadedClick: () -> Unit = {},
) {
    // Any non-null progress counts as an active download, including 0.
    val isDownloading = downloadProgress != null
    // A tab is not highlighted while it shows the badge or a download, even if the pager is on its
    // page. For example, index 2 is highlighted only when currentPage is 3.
    val isSelected = !showDownloadBadge && downloadProgress == null && pagerState.currentPage == index + 1
    // A saturation of 0 turns the cover grayscale for the downloading look.
    val grayColorFilter = ColorFilter.colorMatrix(
        ColorMatrix().apply { setToSaturation(0f) }
    )
    // The same size, background and padding are shared by both cover variants, so the favorite
    // icon and the network cover line up.
    val mod = Modifier
        .size(32.dp)
        .background(
            color = if (isSelected) theme.emojiTabIconCheckedBgColor else Color.Transparent,
            shape = RoundedCornerShape(6.dp),
        )
        .padding(3.dp)
    // Checks run in priority order: clicks are ignored while downloading, a badged tab goes to the
    // not-downloaded handler, and otherwise the pager scrolls to index + 1. Every captured value
    // is a remember key, so the lambda is rebuilt whenever one of them changes.
    val onTabClick: () -> Unit = remember(isDownloading, showDownloadBadge, onUndownloadedClick, scope, pagerState, index) {
        {
            when {
                isDownloading -> Unit
                showDownloadBadge -> onUndownloadedClick()
                else -> scope.launch { pagerState.scrollToPage(index + 1) }
            }
        }
    }
    // The outer box has the same 32 dp as the cover, so the aligned overlays sit on the cover's
    // centre and corner.
    Box(
        modifier = Modifier
            .size(32.dp)
            .noIndicationClickable(onClick = onTabClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // A favorite pack shows a bundled icon instead of a network cover.
        if (pack.isFavorite()) {
            ResImage(
                res = Res.drawable.ic_emoji_user_favorite,
                modifier = mod.alpha(if (downloadProgress != null) 0.45f else 1f),
                colorFilter = if (downloadProgress != null) grayColorFilter else null,
            )
        } else {
            // While downloading, the cover is drawn at 45% alpha and in grayscale.
            NetImage(
                url = pack.smallCover,
                modifier = mod.alpha(if (downloadProgress != null) 0.45f else 1f),
                colorFilter = if (downloadProgress != null) grayColorFilter else null,
                reSize = IntSize(96, 96),
            )
        }
        when {
            // Progress wins over the badge. For example, 40 becomes 0.4, which draws a 144° arc.
            downloadProgress != null -> {
                EmojiTabCircularProgress(
                    progress = downloadProgress / 100f,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(18.dp),
                )
            }

            // Reached only when no download is running, showing a small white circular download
            // marker at the bottom-right corner.
            showDownloadBadge -> {
                ResImage(
                    res = Res.drawable.ic_bigpic_download,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(12.dp)
                        .background(Color.White, CircleShape)
                        .padding(1.dp),
                    colorFilter = ColorFilter.tint(darkTextColor),
                )
            }
        }
    }
}

/**
 * 未下载表情包点击：
 * - 状态 1：需 vip 时提示；类型 2/3 提示 not_reach_condition；
 * - 状态 2/5：加入下载，按结果 toast 成功/失败。
 */
internal fun handleUndownloadedEmojiPackClick(emojiPack: EmojiPack, model: EmojiCollectionPanelModel) {
    // Any downloadStatus other than 1, 2 or 5 does nothing on click.
    when (emojiPack.downloadStatus) {
        1 -> {
            // The VIP check comes first, so a pack that needs VIP and also has type 2 gets only
            // the VIP toast. A status-1 pack that passes both checks produces no action.
            if (needsVipForEmojiDownload(emojiPack)) {
                toast(Res.string.emoji_vip_download_required)
                return
            }
            if (emojiPack.type == 2 || emojiPack.type == 3) {
                toast(Res.string.not_reach_condition, emojiPack.name.orEmpty())
                return
            }
        }

        2, 5 -> {
            // The download starts through the model, and the callback reports success or failure
            // with a toast.
            model.downloadEmojiPack(emojiPack) { success ->
                if (success) {
                    toast("下载完成")
                } else {
                    toast(Res.string.download_fail)
                }
            }
        }
    }
}

@Composable
private fun EmojiTabCircularProgress(
    progress: Float,
    modifier: Modifier = Modifier,
) {
    // Draws a faint full ring as the track, then a thicker round-capped arc clockwise from 12
    // o'clock for the progress.
    Canvas(modifier = modifier) {
        val strokeWidth = 1.5.dp.toPx()
        val circleStrokeWidth = 2.dp.toPx()
        // Strokes are centred on the path, so shrinking the diameter by the thicker stroke width
        // keeps both rings inside the canvas. On the 18 dp canvas with a 2 dp stroke, the diameter
        // is 16 dp, inset 1 dp on each side.
        val size = this.size.minDimension - circleStrokeWidth
        val topLeft = Offset(
            (this.size.width - size) / 2f,
            (this.size.height - size) / 2f,
        )
        val arcSize = Size(size, size)

        drawArc(
            color = Color.White.copy(alpha = 0.35f),
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(width = strokeWidth),
        )
        // The clamp keeps out-of-range input drawable: 1.3 draws a full circle and a negative
        // value draws nothing.
        drawArc(
            color = Color.White,
            startAngle = -90f,
            sweepAngle = 360f * progress.coerceIn(0f, 1f),
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(width = circleStrokeWidth, cap = StrokeCap.Round),
        )
    }
}

@Composable
private fun MoreTab(
    theme: EmojiCollectionPanelTheme,
) {
    // Used only for the pressed background; it does not affect navigation.
    var isPress by remember { mutableStateOf(false) }
    ResImage(
        res = Res.drawable.ic_emoji_more,
        modifier = Modifier
            .size(32.dp)
            .background(
                color = if (isPress) theme.emojiTabIconCheckedBgColor else Color.Transparent,
                RoundedCornerShape(6.dp),
            )
            .padding(8.dp)
            .pointerInput(Unit) {
                awaitEachGesture {
                    // requireUnconsumed = false lets this observer see the down event even though
                    // the clickable below also handles it.
                    awaitFirstDown(requireUnconsumed = false)
                    isPress = true
                    // Returns on release or cancellation, and both paths clear the highlight.
                    waitForUpOrCancellation()
                    isPress = false
                }
            }
            .noIndicationClickable {
                // When the store page returns a result, HandleNavigationResults refreshes the
                // packs.
                navigate(EmojiImageStorePage())
            },
        colorFilter = theme.emojiUserMoreIconTint
    )
}

@Composable
private fun ColumnScope.DragThumb(
    bottomPanelLayoutState: BottomPanelLayoutState,
    updateHeight: (Dp) -> Unit
) {
    // These bounds go to panelDragThumb, and every height it reports is forwarded unchanged to the
    // caller's state.
    val panelMinHeight = 300.dp
    val panelMaxHeight = 400.dp
    Box(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .panelDragThumb(bottomPanelLayoutState, panelMinHeight, panelMaxHeight) { updateHeight(it) }
            .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 7.dp)
            .size(36.dp, 3.dp)
    )
}
// ============================================================================
// EmojiRoomPanel - 多 Tab 房间表情面板
// ============================================================================
/**
 * 多 tab 房间表情集合弹窗（房间专用）。
 *
 * tab 列表（固定顺序）：
 * 1. 普通：[EmojiManager.drawableRoomEmojiMap]，5 列
 * 2. VIP：[EmojiManager.drawableRoomVipEmojiMap]，4 列
 * 3. 小黄脸：本地 drawable emoji → [DrawableEmojiPanel]（与首页默认 tab 同）
 */
@Composable
fun EmojiRoomPanel(
    takeSeat: Boolean,
    bottomPanelLayoutState: BottomPanelLayoutState,
    onClick: (String) -> Unit,
    onInsert: (DrawableEmoji) -> Unit,
    onDelete: (() -> Unit)? = null,
    panelTheme: EmojiCollectionPanelTheme = defaultEmojiCollectionPanelTheme,
) {
    // The room panel keeps its own height, starting at the same 300 dp minimum.
    var panelHeight by remember { mutableStateOf(300.dp) }

    // The icon order fixes the page order: regular, VIP, then the default drawable set. pageCount
    // reads the size, which is 3.
    val emojiIcons = listOf(
        Res.drawable.ic_tab_room_emotion,
        Res.drawable.ic_tab_room_emotion_vip,
        Res.drawable.ic_emoji_user_default,
    )
    // No initial page is given, so the room panel always opens on the regular tab.
    val pagerState = rememberPagerState(pageCount = { emojiIcons.size })
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(panelHeight)
            .background(color = panelTheme.bgColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tab 栏
        RoomTabs(emojiIcons, panelTheme, pagerState, scope)

        // Drag thumb
        DragThumb(bottomPanelLayoutState) { panelHeight = it }

        // Pager content
        Pager(pagerState, Modifier.fillMaxSize()) { index ->
            when (index) {
                // Regular room emojis use 5 columns.
                0 -> EmojiGridContent(
                    index = index,
                    theme = panelTheme,
                    columns = GridCells.Fixed(5),
                    takeSeat = takeSeat,
                    onClick = onClick
                )
                // VIP room emojis use 4 larger-spaced columns and are locked for non-VIP users
                // inside EmojiGridContent.
                1 -> EmojiGridContent(
                    index = index,
                    theme = panelTheme,
                    columns = GridCells.Fixed(4),
                    takeSeat = takeSeat,
                    onClick = onClick
                )
                else -> DrawableEmojiPanel(onInsert, panelTheme, onDelete)
            }
        }
    }
}

@Composable
private fun RoomTabs(
    tabs: List<DrawableResource>,
    theme: EmojiCollectionPanelTheme,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same index drives both the highlight check and the page the click scrolls to.
        items(tabs.size) { index ->
            ResImage(
                res = tabs[index],
                modifier = Modifier
                    .size(32.dp)
                    .background(
                        color = if (pagerState.currentPage == index) theme.emojiTabIconCheckedBgColor else Color.Transparent,
                        RoundedCornerShape(6.dp),
                    )
                    .padding(3.dp)
                    .noIndicationClickable {
                        scope.launch {
                            pagerState.scrollToPage(index)
                        }
                    },
                colorFilter = theme.emojiUserDefaultIconTint
            )
        }
    }
}

@Composable
private fun EmojiGridContent(
    index: Int,
    theme: EmojiCollectionPanelTheme,
    columns: GridCells,
    takeSeat: Boolean,
    onClick: (String) -> Unit
) {
    // 第 1 页为 VIP 表情
    val isVipPage = index == 1
    // Any vipType above 0 counts as VIP, and the value is read when this page composes.
    val isVipUser = AccountManager.account.vipType > 0
    // consumeClick on the background keeps taps in the empty grid area from reaching anything
    // underneath.
    Box(
        modifier = Modifier
            .background(theme.panelBg)
            .consumeClick(),
    ) {
        LazyVerticalGrid(
            columns = columns,
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(start = 15.dp, top = 8.dp, end = 15.dp, bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Page 0 takes the regular map and any other index takes the VIP map. Only the values
            // are used, in the map's iteration order.
            val emojis = (if (index == 0) EmojiManager.drawableRoomEmojiMap else EmojiManager.drawableRoomVipEmojiMap)
                .values
                .toList()
            // Each value is destructured into the emoji string passed to onClick and a pair whose
            // first element is the drawable resource.
            items(emojis, contentType = { Pair::class }) { (emoji, drawable) ->
                val locked = isVipPage && !isVipUser
                // Locked items are dimmed to 45%. The flag takeSeat && !locked is handed to
                // noIndicationClickable, so a tap reaches onClick only when the user has taken a
                // seat and the item is unlocked.
                Image(
                    painter = painterResource(drawable.first),
                    contentDescription = null,
                    modifier = Modifier
                        .size(65.dp, 63.dp)
                        .alpha(if (locked) 0.45f else 1f)
                        .noIndicationClickable(takeSeat && !locked) {
                            onClick(emoji)
                        }
                )
            }
        }
    }
}

/**
 * The non-greedy group stops at the first "/]" and only the first tag is read: "hi[r_smile/]"
 * gives "smile", input with no tag gives null, and "[r_vip_x/]" also matches here, giving "vip_x".
 */
fun extractTagText(input: String): String? {
    val regex = Regex("\\[r_(.*?)/]")
    val matchResult = regex.find(input)
    return matchResult?.groupValues?.get(1)
}

/**
 * Only the first match counts: "a[r_vip_x/]b[r_vip_y/]" gives "x", and a plain "[r_x/]" tag gives
 * null.
 */
fun extractVipTagText(input: String): String? {
    // 正则表达式，匹配 [r_vip_ 和 /] 之间的任意字符，包括空字符
    val regex = Regex("\\[r_vip_(.*?)/]")
    // 在输入字符串中查找匹配项
    val matchResult = regex.find(input)
    // 返回第一个捕获组的内容，即 [r_vip_ 和 /] 之间的内容
    return matchResult?.groupValues?.get(1)
}
