/*
 * Builds the mate square screen: a four-tab recruit type pager whose pages each hold a two-tab
 * area pager, and each inner page asks for a lazyPolymerModel under a key made of both indices.
 * One MediaPlayer and one MutableState holding the playing voice URL are created at the top and
 * passed down to every card, so the cards share a single player. Tapping apply sends a request on
 * IO, then on Main swaps the item in that page's list for a copy marked as applied. The remaining
 * composables lay out a card: user row, labels, optional voice bar, declaration text and pictures.
 */
package business.find

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.find.bean.MateSquareItem
import kotlinx.coroutines.CoroutineScope
import library.extension.black
import library.extension.color999
import library.extension.rememberMutableStateListOf
import library.extension.rememberSaveableMutableStateListOf
import library.polymer.Polymer
import library.polymer.lazyPolymerModel
import library.widget.backgroundColor
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate_bg_tip
import and.composeapp.generated.resources.ic_search
import and.composeapp.generated.resources.mate_center_bg
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.polymer.LazyPolymerModel
import business.model.api.BaseAPI
import library.extension.requestAsSuccessResultSafe
import platform.util.toast
import library.widget.darkTextColor
import library.widget.image.ResImage
import platform.navigate
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Row
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import and.composeapp.generated.resources.ic_mate_da
import and.composeapp.generated.resources.ic_mate_da_gray
import and.composeapp.generated.resources.ic_vip1
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.widget.AudioPlayBar
import and.composeapp.generated.resources.ic_mate_vip_tag
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import library.widget.lightTextColor
import library.widget.middleTextColor
import and.composeapp.generated.resources.ic_mate_item_type_game
import and.composeapp.generated.resources.ic_mate_item_type_monitor_cp
import and.composeapp.generated.resources.ic_mate_item_type_study
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.Dp
import business.model.bean.Photo
import library.extension.HeightSpace
import platform.util.log
import platform.util.screenSizeDp
import business.community.widget.getImageShape
import business.picture.BigPicturePage
import platform.widget.ThumbnailNetImage

class MateSquarePage : RouteScreen() {
    override val route = ROUTE
    companion object {
        const val ROUTE = "MateSquarePage"
    }

    @Composable
    override fun Content() {
        MateSquarePageContent()
    }
}

/**
 * 加搭子
 *
 */
@Composable
fun MateSquarePageContent() {
    // Scope of this composition, shared by the tab bars and the apply requests; it is cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // URL of the voice now playing, or null; each card compares its own voiceUrl with it to decide
    // whether its bar animates.
    val mediaPlayerUrl = remember { mutableStateOf<String?>(null) }
    // A single player for the whole screen, created once by remember; of its listener callbacks
    // only onComplete does work.
    val mediaPlayer = remember {
        MediaPlayer().apply {
            setListener(object : MediaPlayerListener {
                override fun onPrepared(player: MediaPlayer) {}

                override fun onInfo(info: Int): Boolean = false

                override fun onError(error: Int): Boolean = false

                override fun onComplete(player: MediaPlayer) {
                    //播放完成将状态置为空
                    mediaPlayerUrl.value = null
                }

                override fun onProgress(current: Long, duration: Long) {}
            })
        }
    }
    // The constant key makes the effect run once, and its onDispose runs when the screen leaves
    // composition; stop and release are wrapped so a throwing player only prints a stack trace.
    DisposableEffect(null) {
        onDispose {
            runCatching {
                mediaPlayer.stop()
                mediaPlayer.release()
            }.onFailure {
                it.printStackTrace()
            }
        }
    }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(color = backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first so the Scaffold, with its transparent title bar and content background, lets
        // this image show through.
        BackgroundImage()

        Scaffold(title = "加搭子",
            titleBarBackgroundColor = Color.Transparent,
            actions = {
                SearchAction()
            },
            contentBackgroundColor = Color.Transparent
        ) {
            // The tab index becomes recruitType in pagerItemLoader, so reordering these labels
            // changes what each page loads.
            val tabList = rememberMutableStateListOf(
                listOf(
                    "全部",
                    "游戏",
                    "学习",
                    "模拟CP",
                )
            )
            // The page count is read from tabList.size, so the pager follows the list's length.
            val consPagerState = rememberPagerState(
                pageCount = {
                    tabList.size
                }
            )
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Both sit behind the Column: the tip image near the top end, then a rounded panel
                // starting 150dp down.
                TipImage()
                ContentBackground()

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    //一级 tab
                    MainTabView(
                        tabList = tabList,
                        pagerState = consPagerState,
                        coroutineScope = coroutineScope
                    )
                    //内容区域
                    HorizontalPager(
                        state = consPagerState,
                    ) { outIndex ->
                        // 二级 tab
                        val tabSubList = rememberSaveableMutableStateListOf(
                            listOf(
                                "全部",
                                "同城",
                            )
                        )
                        // Remembered inside each outer page, so every recruit type page keeps its
                        // own inner pager state and area tab list.
                        val pagerState = rememberPagerState(
                            pageCount = {
                                tabSubList.size
                            }
                        )
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            TabView(
                                tabNames = tabSubList,
                                pagerState = pagerState,
                                scope = coroutineScope,
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .height(45.dp),
                                tabModifier = Modifier
                                    .padding(horizontal = 12.dp),
                                unselectTextColor = color999
                            )

                        //内容 tab
                            HorizontalPager(
                                state = pagerState,
                            ) { innerIndex ->
                                val polymerModel = lazyPolymerModel("MateSquareItemModel_${outIndex}_${innerIndex}")
                                // The model key joins both indices, e.g. outer 2 and inner 1 give
                                // MateSquareItemModel_2_1, so each of the 4 x 2 pages asks for its
                                // own model. The same model is handed to itemSelected, so an apply
                                // updates the page it came from. The loader is remembered per
                                // index pair.
                                Polymer(
                                    items = polymerModel.polymerItems,
                                    modifier = Modifier.fillMaxSize(),
                                    polymerState = polymerModel.polymerState,
                                    onRequest = remember(outIndex,innerIndex){pagerItemLoader(consIndex = outIndex, pageIndex = innerIndex)},
                                    polymeeBuilder = remember(mediaPlayerUrl,mediaPlayer,coroutineScope,polymerModel){
                                        {
                                            // Reading mediaPlayerUrl.value here makes cards
                                            // recompose when playback changes. The play and apply
                                            // lambdas are remembered, so they keep the same
                                            // identity across recompositions.
                                            register(MateSquareItem::class) { item ->
                                                MateSquareItem(item = item
                                                    , playerUrl = mediaPlayerUrl.value,
                                                    playCallback = remember(mediaPlayerUrl,mediaPlayer){{url ->
                                                        onPlayClicked(player = mediaPlayer,
                                                            state = mediaPlayerUrl,
                                                            url = url)
                                                    }},
                                                    applyCallback = remember(coroutineScope,item,polymerModel){{
                                                        itemSelected(coroutineScope,item,polymerModel)
                                                    }})
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The bar is given the same pagerState as the outer HorizontalPager below.
 */
@Composable
private fun MainTabView(
    tabList: List<String>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope
) {

    // The indicator is transparent and zero wide, so there is no underline. The selected tab is
    // marked only by the white background; clipping at 50 percent gives it fully round ends.
    TabView(
        tabList,
        pagerState,
        coroutineScope,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        tabColor = listOf(Color.Transparent),
        tabWidth = 0.dp,
        tabContent = { _, isSelected, tabName ->
            Text(
                tabName,
                modifier = Modifier
                    .clip(RoundedCornerShape(percent = 50))
                    .background(if (isSelected) Color.White else Color.Transparent)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = if (isSelected) black else color999,
            )
        }
    )

}

private fun currentPlayingUrl(state: MutableState<String?>): String? {
    return state.value
}

private fun setPlayingUrl(state: MutableState<String?>, url: String?) {
    state.value = url
}

// Tapping the item that is already playing stops it; any other item starts playing.
private fun onPlayClicked(player: MediaPlayer, state: MutableState<String?>, url: String?) {
    // Example: while a is playing, tapping a calls stop and clears the state; tapping b hands b to
    // prepare and records b, so the a card stops animating. A null url goes to prepare as an empty
    // string.
    if (url == currentPlayingUrl(state)) {
        player.stop()
        setPlayingUrl(state, null)
    } else {
        player.prepare(url.orEmpty())
        setPlayingUrl(state, url)
    }
}

/**
 * Runs mateSquareItemBlock on Dispatchers.IO in the given scope with the default start mode, so
 * the request is scheduled at once.
 */
private fun launchItem(
    scope: CoroutineScope,
    item: MateSquareItem,
    model: LazyPolymerModel,
) {
    scope.launch(Dispatchers.IO, CoroutineStart.DEFAULT, mateSquareItemBlock(item, scope, model))
}

/**
 * Page loader of one (recruit type tab, area tab) pair: outer tab 0 is every type, 1..3 the recruit
 * types; inner tab 0 is everywhere, 1 the profile's city.
 */
private fun pagerItemLoader(consIndex: Int, pageIndex: Int): suspend (Int, String) -> Any = { _, pageToken ->
    loadMateSquareList(recruitType = consIndex, areaPolicy = pageIndex, pageToken = pageToken)
}

// Tapping the apply button on an item sends a partner application for it.
private fun itemSelected(scope: CoroutineScope, item: MateSquareItem, model: LazyPolymerModel) {
    launchItem(scope, item, model)
}

/**
 * Sends the partner application on IO; on success toasts and replaces the item in the list with a
 * copy marked as applied (looked up by id, since its position may have moved).
 */
private fun mateSquareItemBlock(
    item: MateSquareItem,
    scope: CoroutineScope,
    model: LazyPolymerModel,
): suspend CoroutineScope.() -> Unit = {
    val result = BaseAPI
        .path("v1/play/partner_apply/submit")
        .addBody("account_id", item.accountId)
        .addBody("partner_id", item.id)
        .requestAsSuccessResultSafe()
    scope.launch(Dispatchers.Main) {
        // result is the Boolean from requestAsSuccessResultSafe. The list is changed only on Main,
        // and a failed request changes nothing.
        if (result) {
            toast("发送成功，等待对方同意")
            // A copy with applied set is stored instead of changing item itself, so the list
            // receives a new element at that index.
            val copied = item.copy()
            copied.applied = true
            val index = model.polymerItems.indexOfFirst { it is MateSquareItem && it.id == item.id }
            // The index is -1 when no MateSquareItem with this id is in the list any more, and
            // then nothing is replaced.
            if (index >= 0) {
                model.polymerItems[index] = copied
            }
        }
    }
}

/**
 * FillBounds stretches the image over the whole screen, ignoring its aspect ratio.
 */
@Composable
private fun BackgroundImage() {
    ResImage(
        Res.drawable.mate_center_bg,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds,
    )
}

/**
 * Search icon in the title bar, tinted with darkTextColor, that opens MateSearchPage. The click
 * lambda is remembered, so it stays the same object across recompositions.
 */
@Composable
internal fun SearchAction() {
    ResImage(
        Res.drawable.ic_search,
        modifier = Modifier.size(20.dp)
            .noIndicationClickable(onClick = remember { { navigate(MateSearchPage()) } }),
        colorFilter = ColorFilter.tint(darkTextColor),
    )
}

/**
 * Fixed at 79 x 58 dp, placed 40dp from the top and 83dp from the end of the enclosing Box.
 */
@Composable
private fun BoxScope.TipImage() {
    ResImage(
        Res.drawable.ic_mate_bg_tip,
        modifier = Modifier.align(Alignment.TopEnd)
            .padding(top = 40.dp, end = 83.dp).size(79.dp, 58.dp),
    )
}

/**
 * Panel in backgroundColor from 150dp down to the bottom, with only its top corners rounded by
 * 8dp, drawn beneath the tab bars and lists.
 */
@Composable
private fun ContentBackground() {
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = 150.dp).fillMaxHeight()
            .background(
                backgroundColor, RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp,
                )
            )
    )
}

// Mate card with the recruit type tag laid over it.
@Composable
fun MateSquareItem(
    item: MateSquareItem,
    playerUrl: String?,
    playCallback: (String) -> Unit,
    applyCallback: () -> Unit
) {
    // The Box lets MateTypeTag overlay the card. The tag's padding of top 6dp and end 16dp equals
    // the card's outer padding, so it lands on the card's top end corner and rounds it with the
    // same 8dp radius.
    Box(modifier = Modifier.wrapContentSize()) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 6.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(horizontal = 15.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            UserInfoRow(item, applyCallback)
            LabelFlow(item)
            // A null or empty voiceUrl hides the voice bar.
            if (item.voiceUrl?.isNotEmpty() == true)
                VoicePlayer(item, playerUrl, playCallback)
            RecruitmentDeclaration(item)
            MateSquareItemPictures(item.pictures ?: emptyList())
        }
        MateTypeTag(
            type = item.recruitType,
            modifier = Modifier
                .padding(top = 6.dp, end = 16.dp)
        )
    }
}

/**
 * Same card layout as MateSquareItem, without the recruit type tag.
 */
@Composable
private fun MateItemCard(
    item: MateSquareItem,
    playerUrl: String?,
    playCallback: (String) -> Unit,
    applyCallback: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 15.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        UserInfoRow(item, applyCallback)
        LabelFlow(item)
        if (item.voiceUrl?.isNotEmpty() == true)
            VoicePlayer(item, playerUrl, playCallback)
        RecruitmentDeclaration(item)
        MateSquareItemPictures(item.pictures ?: emptyList())
    }
}

@Composable
private fun UserInfoRow(item: MateSquareItem, applyCallback: () -> Unit) {
    // The Box lets ApplyButton sit at the top end over the avatar and name row.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            AccountAvatar(
                account = item.accountInfo,
                size = 46.dp,
                onClick = {
                    navigate(PersonMainPage(item.accountId ?: ""))
                }
            )
            UserInfoContent(item)
        }

        // Applying again is ignored once the item is already applied
        ApplyButton(item.applied) {
            if (!item.applied)
                applyCallback()
        }
    }
}

@Composable
private fun UserInfoContent(item: MateSquareItem) {
    Column(
        modifier = Modifier.padding(start = 12.dp, top = 5.dp, end = 0.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        UserNameRow(item)
        UserDetailRow(item)
    }
}

/**
 * Fixed at 66 x 30 dp, aligned to the top end of the UserInfoRow Box and lowered by 9dp.
 */
@Composable
private fun BoxScope.ApplyButton(isApplied: Boolean, onClick: () -> Unit) {
    //已申请时显示灰色图标
    ResImage(
        if (isApplied) Res.drawable.ic_mate_da_gray else Res.drawable.ic_mate_da,
        modifier = Modifier.align(Alignment.TopEnd).padding(top = 9.dp).size(width = 66.dp,height = 30.dp).noIndicationClickable{ onClick() }
    )
}

@Composable
private fun LabelFlow(item: MateSquareItem) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // A null labels list draws an empty row; creator labels are bordered and badged by
        // MateLabelTag.
        item.labels?.forEach { labelInfo ->
            Box {
                MateLabelTag(labelInfo.content, labelInfo.isCreate)
            }
        }
    }
}

@Composable
private fun VoicePlayer(item: MateSquareItem,
                        playerUrl:String?,
                        playCallback: (String) -> Unit) {
    // The outer Box lets the VIP badge sit at the top end over the pill; the row's 6dp top and end
    // padding leaves room for it to overlap the corner.
    Box(modifier = Modifier) {
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 6.dp, end = 6.dp, bottom = 0.dp)
                .background(Color(0xfff4ca97), RoundedCornerShape(13.dp))
                .height(26.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val voicePath = item.voiceUrl
            // Animates only while the shared playing URL equals this card's voiceUrl. A tap passes
            // the URL up to onPlayClicked, which stops it or starts it.
            AudioPlayBar(
                modifier = Modifier.padding(horizontal = 12.dp).size(width = 60.dp,height = 12.dp),
                isRunning = playerUrl == voicePath,
                barWidth = 2.dp,
                maxBarHeight = 12.dp,
                waveHeight = 5.dp
            ) { playCallback(voicePath.orEmpty()) }
            Text(
                text = formatMillisToTime(item.voiceTime / 1000),
                modifier = Modifier.padding(end = 15.dp),
                color = color333,
                fontSize = 13.sp
            )
        }
        ResImage(Res.drawable.ic_vip1, modifier = Modifier.padding(top = 2.dp,end = 2.dp).size(12.dp).align(Alignment.TopEnd))
    }
}

@Composable
private fun RecruitmentDeclaration(item: MateSquareItem) {
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = lightTextColor, fontSize = 14.sp)) {
                append("招募宣言:")
            }
            withStyle(
                SpanStyle(
                    color = middleTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            ) {
                append(item.declaration.orEmpty())
            }
        },
        modifier = Modifier.padding(top = 6.dp)
    )
}

@Composable
fun MateLabelTag(labelContent: String?, isCreate: Boolean, checked: Boolean = false, onClick: (() -> Unit)? = null) {
    // A 26dp high rounded pill. isCreate switches to a colored border and medium weight and adds
    // an end badge; checked fills the pill with the same color. Without onClick a tap does
    // nothing.
    Box(
        Modifier
            .padding(vertical = 6.dp)
            .height(26.dp)
            .border(1.dp, if (isCreate) Color(0xFFFBD45A) else backgroundColor, RoundedCornerShape(13.dp))
            .background(if (checked) Color(0xFFFBD45A) else Color.White, RoundedCornerShape(13.dp))
            .noIndicationClickable {
                onClick?.invoke()
            }, contentAlignment = Alignment.TopStart
    ) {
        // Creator labels get 22dp end padding, which leaves room for the badge drawn over the
        // right edge.
        Text(
            text = labelContent.orEmpty(),
            Modifier
                .then(if (isCreate) Modifier.padding(start = 16.dp, end = 22.dp) else Modifier.padding(horizontal = 12.dp))
                .align(Alignment.Center),
            fontSize = 13.sp,
            fontWeight = if (isCreate) FontWeight.Medium else FontWeight.Normal,
            color = middleTextColor
        )
        // Creator labels get a VIP badge pinned to the right edge
        if (isCreate) {
            // The badge fills the 26dp height and takes its width from the 0.75 ratio, 19.5dp,
            // cropped to fit.
            ResImage(
                res = Res.drawable.ic_mate_vip_tag, Modifier
                    .fillMaxHeight()
                    .aspectRatio(0.75f)
                    .align(Alignment.CenterEnd), contentScale = ContentScale.Crop
            )
        }

    }
}

// Mate types: 1 = game, 2 = study, 3 = monitor cp
@Composable
fun BoxScope.MateTypeTag(type: Int?, modifier: Modifier = Modifier) {
    // Any type other than 1, 2 or 3, including null, draws no tag at all.
    when (type) {
        1, 2, 3 -> {}
        else -> return
    }
    Box(
        modifier = modifier
            .align(Alignment.TopEnd)
            .background(
                color = Color(
                    when (type) {
                        // Type 1 gets its own background; types 2 and 3 share the other one.
                        1 -> 0xFFD7FBFF
                        else -> 0xFFF3EAFB
                    }
                ),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 8.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
    ) {
        //圧邊
        TriangleSpace(Modifier.align(Alignment.CenterStart), 18.dp, Color.White)
        // The 13dp horizontal padding keeps the 16dp icon clear of the triangle at the start edge.
        Box(Modifier.padding(horizontal = 13.dp, vertical = 1.dp)) {
            ResImage(
                if (type == 1) {
                    Res.drawable.ic_mate_item_type_game
                } else if (type == 2) {
                    Res.drawable.ic_mate_item_type_study
                } else {
                    Res.drawable.ic_mate_item_type_monitor_cp
                },
                Modifier.size(16.dp)
            )
        }
    }
}

/**
 * Draws a triangle size high and 0.33 x size wide, about 5.94 x 18 dp by default. The path runs
 * from the top start corner to the middle of the end edge and on to the bottom start, so the point
 * faces the end. MateTypeTag paints it white at the tag's start edge.
 */
@Composable
fun TriangleSpace(modifier: Modifier, size: Dp = 18.dp, color: Color = Color.White) {
    Spacer(
        modifier
            .size(width = size * 0.33f, height = size)
            .background(
                color,
                shape = remember {
                    GenericShape { size, layoutDirection ->
                        moveTo(0f, 0f)
                        lineTo(size.width, size.height / 2)// 三角的尖角
                        lineTo(0f, size.height)
                        close()
                    }
                }
            )
    )
}

@Composable
fun MateSquareItemPictures(pics: List<Photo>) {
    if (pics.isNotEmpty()) HeightSpace(6.dp)
    // Height is the smaller of a width share and a cap: (screen width − 62) / n − 4 × (n − 1),
    // capped at 141 for up to two pictures and at 93 for more. On a 360dp screen, 1 picture gives
    // 298, capped to 141; 2 give 145, capped to 141; 3 give about 91.3, under the 93 cap.
    val picHeight: Float by remember(pics) {
        derivedStateOf {
            minOf(
                (if (pics.isNotEmpty()) {
                    (screenSizeDp.width.value - 31f * 2) / pics.size - ((pics.size - 1).coerceAtLeast(
                        0
                    ) * 4f)
                } else {
                    screenSizeDp.width.value - 31f * 2
                }),
                if (pics.size <= 2) 141f else 93f
            )
        }
    }
    log("MateSquareItemPictures:picHeight=${picHeight}")
    // One picture uses a 4:3 frame and two or three a row of squares; zero or more than three
    // pictures draw nothing.
    when (pics.size) {
        1 -> SinglePicture(pics, picHeight)
        2, 3 -> MultiplePictures(pics, picHeight)
    }
}

@Composable
private fun SinglePicture(list: List<Photo>, picHeight: Float) {
    // Width follows the height at 4:3, e.g. 141dp high gives 188dp wide. A tap opens
    // BigPicturePage on the whole list at index 0.
    ThumbnailNetImage(
        model = list.getOrNull(0)?.url,
        modifier = Modifier.height(picHeight.dp).aspectRatio(4f / 3)
            .background(backgroundColor, getImageShape(1, 0))
            .clip(getImageShape(1, 0))
            .noIndicationClickable {
                navigate(
                    BigPicturePage(
                        null,
                        list,
                        0,
                        false
                    )
                )
            },
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun MultiplePictures(list: List<Photo>, picHeight: Float) {
    Row(
        Modifier.fillMaxWidth().height(picHeight.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each picture is a square of picHeight with 4dp gaps between them. getImageShape gets the
        // count and the position for each image's shape, and a tap opens BigPicturePage at that
        // picture's index.
        list.indices.forEach {
            ThumbnailNetImage(
                model = list.getOrNull(it)?.url,
                modifier = Modifier.height(picHeight.dp).aspectRatio(1f)
                    .background(backgroundColor, getImageShape(list.size, it))
                    .clip(getImageShape(list.size, it))
                    .noIndicationClickable {
                        navigate(
                            BigPicturePage(
                                null,
                                list,
                                it,
                                false
                            )
                        )
                    },
                contentScale = ContentScale.Crop,
            )
        }
    }
}
