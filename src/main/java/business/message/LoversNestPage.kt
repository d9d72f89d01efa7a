package business.message

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import platform.util.readString
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.lover_nest_change_background
import and.composeapp.generated.resources.lover_nest_explain
import and.composeapp.generated.resources.lover_nest_force_break_relationship
import and.composeapp.generated.resources.lover_nest_negotiate_break_relationship
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import org.jetbrains.compose.resources.stringResource
import platform.setStatusAndNavigationBar
import platform.util.getScreenSize
import platform.util.getStatusBarHeight
import platform.util.thinkingTrackDataParam
import and.composeapp.generated.resources.couple_nest
import and.composeapp.generated.resources.ic_bg_profile
import and.composeapp.generated.resources.more_white
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.layout.ContentScale
import business.h5.WebViewPage
import business.marriage.DivorcePage
import business.marriage.ForceDivorcePage
import business.me.CropPicturePage
import business.model.bean.Photo
import business.picture.SelectPicturePage
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import platform.OnNavigationResult
import platform.navigate
import platform.widget.NetImage
import and.composeapp.generated.resources.common_day
import and.composeapp.generated.resources.cp_love
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage
import library.extension.HeightSpace
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import business.account.model.singleton.widget.AccountAvatar
import business.model.bean.Account
import library.extension.noIndicationClickable
import and.composeapp.generated.resources.me_rong_rank_blessing_value
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import platform.widget.ThumbnailNetImage
import and.composeapp.generated.resources.ic_lovers_ring_weard
import androidx.compose.foundation.layout.BoxScope
import business.message.model.bean.RingProduct
import and.composeapp.generated.resources.couple_zone
import and.composeapp.generated.resources.ic_cp_space
import and.composeapp.generated.resources.send_gift_avatar
import and.composeapp.generated.resources.voice_room_send_gift
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import business.account.model.singleton.AccountManager
import business.gift.showMemberSendGiftDialog
import business.vip.showRechargeCoinBottomDialog
import library.extension.color333
import library.widget.backgroundColor
import library.widget.redDotColor
import and.composeapp.generated.resources.gift_sender_rank_1
import and.composeapp.generated.resources.gift_sender_rank_2
import and.composeapp.generated.resources.gift_sender_rank_3
import and.composeapp.generated.resources.not_in_rank
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Alignment.Companion.CenterVertically
import business.message.model.bean.CPGiftRank
import library.extension.color999
import library.widget.darkTextColor
import and.composeapp.generated.resources.ic_arrow_right_gray
import and.composeapp.generated.resources.ic_cp_gift_score
import androidx.compose.foundation.layout.Spacer
import library.extension.WidthSpace
import library.extension.color666
import and.composeapp.generated.resources.cp_ring_wear
import and.composeapp.generated.resources.ic_ring_dialog_close
import and.composeapp.generated.resources.propose_ring_wear
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import kotlinx.coroutines.launch
import library.extension.background
import library.widget.appButtonColors
import platform.util.showComposeDialog
import and.composeapp.generated.resources.common_date_format_text_to_minute
import and.composeapp.generated.resources.cp_ring_time_info
import and.composeapp.generated.resources.propose_ring_type_limit
import and.composeapp.generated.resources.propose_ring_type_rare
import and.composeapp.generated.resources.propose_ring_type_super_rare
import androidx.compose.foundation.basicMarquee
import library.extension.orZero
import library.widget.lightTextColor
import library.widget.middleTextColor
import platform.util.time2Date
import and.composeapp.generated.resources.cp_gift_content
import and.composeapp.generated.resources.cp_gift_top_list
import and.composeapp.generated.resources.marriage_ring_page_title
import and.composeapp.generated.resources.other_ring_title
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import business.community.feeddetail.CommentEnd
import business.message.model.bean.CPGiftRankListPage
import business.model.api.BaseAPI
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.requestAsObjectResultSafe
import library.polymer.Polymer
import library.polymer.layout.ListLayout
import library.request.Result
import androidx.compose.ui.graphics.ColorFilter
import library.widget.titlebar.NavigationIcon
import platform.pop

/**
 * 情侣巢 - 入口页面。
 */
class LoversNestPage(
    val targetId: String,
    private val sourceString: String,
    val autoShowMoreMenu: Boolean = false,
) : RouteScreen() {

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // Reruns only when autoShowMoreMenu changes; a false value never clears the shared flag.
        LaunchedEffect(autoShowMoreMenu) {
            if (autoShowMoreMenu) {
                pendingAutoShowMoreMenu = true
            }
        }

        val viewModel = viewModel { LoversNestViewModel() }
        // Assigned on every recomposition, before the storage key below is built from it.
        viewModel.mTargetId = targetId
        val bindBg = readString("KV_LOVERSNEST_BIND_BG_${viewModel.mTargetId}", "")
        // An empty or missing stored background leaves the view model's background untouched.
        if (!bindBg.isNullOrEmpty()) {
            viewModel.bgUrl = bindBg
        }

        LoversNestPageContent(viewModel, sourceString)
    }

    companion object {
        const val HTML_TAG = "cp_home"
        const val ROUTE = "loversNestPage"

        @Volatile
        var pendingAutoShowMoreMenu: Boolean = false
    }
}

/*
 * Builds the couple-cabin page: it works out the top background height and hands it to the view
 * model, then places background, content and bottom actions in a white full-size box. One effect
 * can open the more-actions menu on its own once the needed data arrives. On launch it records the
 * source scene, fetches data and styles the system bars.
 */
@Composable
fun LoversNestPageContent(model: LoversNestViewModel, sourceString: String) {
    val changeBg = stringResource(Res.string.lover_nest_change_background)
    val explain = stringResource(Res.string.lover_nest_explain)
    val force = stringResource(Res.string.lover_nest_force_break_relationship)
    val negotiate = stringResource(Res.string.lover_nest_negotiate_break_relationship)
    val density = LocalDensity.current
    // 顶部背景高度 = 屏宽 × (0.936 - (状态栏高度 + 60dp) / 屏宽)
    val topHeight = density.run {
        // Status bar height plus 60, converted from dp to pixels.
        val h = (getStatusBarHeight() + 60.dp).toPx()
        // This reduces to 0.936 × width − h. For example, a width of 1080 px and h of 300 px gives
        // 1010.88 − 300 = 710.88 px.
        getScreenSize().width * (0.936f - h / getScreenSize().width)
    }
    // Converts the pixel height back to dp for the model. This runs on every recomposition.
    model.topBgHeight = density.run { topHeight.toDp() }
    HandleNavigationResult(model)
    LaunchedEffect(Unit) {
        if (LoversNestPage.pendingAutoShowMoreMenu) {
            // first() suspends until this is a self relation, the detail has loaded and there are
            // menu entries. The menu therefore never opens empty.
            snapshotFlow { model.isSelfRelation && model.relationDetail != null && model.moreActionMenus.isNotEmpty() }
                .filter { it }
                .first()
            // The flag is cleared before the delay and menu. If the page leaves before the
            // condition holds, the coroutine is cancelled and the flag stays set.
            LoversNestPage.pendingAutoShowMoreMenu = false
            delay(800)
            showLoversNestMoreMenu(model, changeBg, explain, force, negotiate)
        }
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White)
            .navigationBarsPadding(),
        Alignment.TopStart
    ) {
        // Box children stack in call order, so later ones draw above this background.
        BackgroundContent(model)
        PageContent(model, changeBg, explain, force, negotiate)
        BottomActions(model)

    }
    OnFirstLaunch {
        thinkingTrackDataParam("couple_cabin", mapOf("current_scene" to sourceString))
    }
    // 进入页面时拉取最新数据
    OnLaunch {
        model.getData()
    }
    // 设置状态栏与导航栏样式
    OnLaunch {
        setStatusAndNavigationBar(true)
    }
}

/*
 * Builds the lovers' nest screen: a scaffold with a transparent title bar whose more icon opens a
 * bottom sheet of actions, plus handlers for results from the pages it opens. Changing the
 * background runs a chain: the picture picker returns a photo, a non-empty local path opens the
 * crop page, and the cropped path goes to the view model for upload. The menu labels come in as
 * strings and are compared with the model's menu items, so they must equal those items exactly.
 */
@Composable
private fun HandleNavigationResult(model: LoversNestViewModel) {
    // A true result from the ring page reloads the data and starts the refresh; a false result
    // leaves the screen as it is.
    OnNavigationResult("addLoversRingPage") { refresh: Boolean ->
        if (refresh) {
            model.getData()
            model.startRefreshing()
        }
    }
    // Lowercasing does not change whether the path is empty, so only a null or empty local path
    // skips the crop step.
    OnNavigationResult("selectPicturePage_single") { photo: Photo ->
        if (photo.localPath?.lowercase().orEmpty().isNotEmpty()) {
            navigate(
                CropPicturePage(
                    picturePath = photo.localPath.orEmpty(),
                    width = 350f,
                    height = 327.6f,
                    offset = 327.6f
                ),
            )
        }
    }
    // Fires with the cropped file's path, which is passed straight to the upload.
    OnNavigationResult("cropPicturePage") { path: String ->
        model.uploadBgImage(path)
    }
}

@Composable
private fun BackgroundContent(model: LoversNestViewModel) {
    // An empty background URL shows the bundled picture; both branches use the same
    // width-to-height ratio, so the layout does not shift when a URL is set.
    if (model.bgUrl.isEmpty()) {
        ResImage(
            res = Res.drawable.ic_bg_profile,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.0683761f),
            contentScale = ContentScale.Crop,
        )
    } else {
        NetImage(
            url = model.bgUrl,
            modifier =  Modifier
                .fillMaxWidth()
                .aspectRatio(1.0683761f),
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
private fun PageContent(
    model: LoversNestViewModel,
    changeBg: String,
    explain: String,
    force: String,
    negotiate: String
) {
    // The content draws TopInfoPanel first, then GiftRankList below it.
    Scaffold(
        title = stringResource(Res.string.couple_nest),
        titleStyle = defaultTitleStyleInverse,
        titleBarBackgroundColor = Color.Transparent,
        // Back icon tinted white through a color filter; clicking calls pop.
        navigationIcon = { NavigationIcon(colorFilter = ColorFilter.tint(Color.White), onClick = ::pop) },
        actions = arrayOf(Pair(Res.drawable.more_white, {
            showLoversNestMoreMenu(model, changeBg, explain, force, negotiate)
        })),
        contentBackgroundColor = Color.Transparent,
    ) {
        TopInfoPanel(model)
        GiftRankList(model)
    }
}

private fun showLoversNestMoreMenu(
    model: LoversNestViewModel,
    changeBg: String,
    explain: String,
    force: String,
    negotiate: String
) {
    // A selected item that matches none of the four labels does nothing.
    showBottomSheetDialog(options = model.moreActionMenus) { menu ->
        when (menu) {
            changeBg -> navigate(SelectPicturePage())
            explain -> navigate(WebViewPage(url = "files/htmls/lovers_nest_readme.html", type = "RAW_FILE"))
            // Both divorce actions need the other partner, passed in its string form; when
            // model.other is null, nothing happens.
            force -> model.other?.let {
                navigate(ForceDivorcePage(it.toString()))
            }
            negotiate -> model.other?.let {
                navigate(DivorcePage(it.toString()))
            }
        }
    }
}

/*
 * Builds the header of a couple's page. TopInfoPanel, the public entry, fills a box of the model's
 * topBgHeight and stacks the love-days line over an avatar row, both pinned to its bottom. The
 * avatar row places the sender, the center ring info and the receiver in a row, all read from the
 * same LoversNestViewModel. Tapping either avatar opens that person's PersonMainPage, but only
 * when their id is non-empty.
 */
@Composable
private fun CoupleAvatars(model: LoversNestViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SenderSection(
            model.sender,
            remember (model) {{
                val id = model.sender.id
                // An empty id means there is no profile to open, so the tap is ignored.
                if (id.isNotEmpty()) {
                    navigate(PersonMainPage(id))
                }
            }}
        )
        CenterRingInfo(model)
        ReceiverSection(
            model.receiver,
            remember (model) {{
                val id = model.receiver.id
                if (id.isNotEmpty()) {
                    navigate(PersonMainPage(id))
                }
            }}
        )
    }
}

@Composable
fun TopInfoPanel(model: LoversNestViewModel) {
    // BottomCenter alignment pushes the column to the bottom edge, so any height beyond the
    // content stays as empty space above it.
    Box(
        modifier = Modifier.fillMaxWidth().height(model.topBgHeight),
        contentAlignment = Alignment.BottomCenter
    ) {
        // 底部信息栏
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 恋爱天数显示
            LoveDaysDisplay(model.inLoveDays)

            HeightSpace(6.dp)

            // 恋人头像区
            CoupleAvatars(model)

            // This 32dp gap keeps the avatars off the bottom edge of the box.
            HeightSpace(32.dp)
        }
    }
}

/**
 * 恋爱天数显示组件
 */
@Composable
private fun LoveDaysDisplay(
    inLoveDays: Long,
) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            text = buildAnnotatedString {
                append(stringResource(Res.string.cp_love))
                // Only the number is enlarged to 30sp, and both label strings keep the 15sp text
                // size; with inLoveDays 120 the line reads the cp_love text, a large 120, then the
                // common_day text.
                withStyle(style = SpanStyle(fontSize = 30.sp)) {
                    append(inLoveDays.toString())
                }
                append(stringResource(Res.string.common_day))
            },
            color = Color.White,
            fontSize = 15.sp
        )
    }
}

/*
 * Builds the two halves of a horizontal bar, one for a sender and one for a receiver, each showing
 * an avatar and a name. Both are RowScope extensions, so they can only be placed inside a parent
 * Row, and weight(1f) there lets two sections split its width equally. The receiver half mirrors
 * the sender half, so the names sit toward the middle and the avatars at the outer edges.
 */
// Sender and receiver rows: each shows the account's avatar and name and reacts to a click.
@Composable
private fun RowScope.SenderSection(
    account: Account,
    onClick: () -> Unit
) {
    // The whole half-width row is the click target, not just the avatar or the name.
    Row(
        modifier = Modifier
            .weight(1f)
            .noIndicationClickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AccountAvatar(
            account = account,
            size = 50.dp
        )
        // Weight(1f) gives the name all width left after the 50dp avatar; a long name wraps to two
        // lines, then ends in an ellipsis.
        Text(
            text = account.name,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
private fun RowScope.ReceiverSection(
    account: Account,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .weight(1f)
            .noIndicationClickable { onClick() },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted Text spans the leftover width, so right alignment keeps a short name next
        // to the avatar instead of at the row's middle.
        Text(
            text = account.name,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 13.sp,
            textAlign = TextAlign.Right,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // Placed after the name so the avatar sits at the outer right edge.
        AccountAvatar(
            account = account,
            size = 50.dp
        )
    }
}

/*
 * Shows the current ring's background picture above its gift value in a centered column, reading
 * both from a LoversNestViewModel.
 */
@Composable
private fun CenterRingInfo(model: LoversNestViewModel){
    Column(
        modifier = Modifier
            .padding(horizontal = 7.dp)
            .wrapContentSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            // isNullOrEmpty on the safe-call chain is true when currentRing is null, its bg is
            // null or bg is empty, so the image is drawn only for a non-empty bg.
            if (!model.currentRing?.bg.isNullOrEmpty()){
                ThumbnailNetImage(
                    model.currentRing?.bg?:"",
                    modifier = Modifier.size(50.dp).clip(RoundedCornerShape(4.dp)),
                )
            }
        }
        // The 6 dp gap is added even when no image is drawn, so the text still starts 6 dp below
        // the empty Box.
        HeightSpace(6.dp)
        // showGiftValue is turned into a string and fills the format argument of the resource
        // text, drawn in white at CC/FF (about 80%) opacity.
        Text(
            text = stringResource(Res.string.me_rong_rank_blessing_value,model.showGiftValue.toString()),
            color = Color(0xCCFFFFFF),
            fontSize = 14.sp,
        )
    }
}

/*
 * Builds two pieces of a Compose screen. The first is a 45dp ring tile that shows a product
 * background, reacts to taps without a ripple, and overlays a badge while the ring is worn. The
 * second is a bottom-left row of buttons driven by a LoversNestViewModel, where the send-gift
 * button always appears.
 */
@Composable
private fun RingItem(
    product: RingProduct,
    isWearing: Boolean,
    onClick: () -> Unit
) {
    // 使用 Box 作为父容器，尺寸 45x45，不裁剪
    Box(modifier = Modifier.size(45.dp)) {
        // 1. 背景图层：通过 .fillMaxSize() 填满父容器
        ThumbnailNetImage(
            product.bg,
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .fillMaxSize()
                .noIndicationClickable {
                    // The tap handler sits on the background image, which fills the box, so the
                    // whole tile acts as the click target.
                    onClick()
                }
        )

        // 2. 前景图层：icLoversRingWeard，尺寸 35x13，位于左下角
        if (isWearing) {
            // Box stacks children in call order, so the badge is drawn on top of the background.
            ResImage(
                res = Res.drawable.ic_lovers_ring_weard,
                // 使用 Alignment.BottomStart 确保靠近左下角
                modifier = Modifier.align(Alignment.BottomStart)
                    .size(width = 35.dp, height = 13.dp),
                // 使用 FillBounds 强制拉伸填充
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * The BoxScope receiver is what allows align here, so this must be called inside a Box.
 */
@Composable
private fun BoxScope.BottomActions(model: LoversNestViewModel) {
    Row(
        modifier = Modifier
            .align(Alignment.BottomStart),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // CP空间按钮
        if (model.isSelfRelation) {
            // When isSelfRelation is false, this is skipped and the gift button starts at the left
            // edge.
            CpSpaceButton(model)
        }
        // 送礼按钮
        SendGiftButton(model)
    }
}

/*
 * Two private composables each fill half of a RowScope row, and both are driven by one
 * LoversNestViewModel. The first opens the couple space page for whichever pair member is not the
 * signed-in account. The second opens the member gift dialog, and after a gift is sent it reloads
 * the model and restarts its refresh. Both draw the same 52 dp bar with a 21 dp icon and a 16 sp
 * label, so with weight 1 each they split the row evenly.
 */
/**
 * Wraps the bar in a Box so an unread-diary dot can be drawn over it. The same showDiaryDot flag
 * is also passed on to CpSpacePage when navigating.
 */
@Composable
private fun RowScope.CpSpaceButton(model: LoversNestViewModel) {
    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        // Keyed on model, so the lambda is rebuilt only when a different model instance arrives.
        // AccountManager.accountId is read at click time, not when the lambda is built.
        val onClick = remember(model) {
            {
                // Open the couple space of the other member of the pair
                val theOtherOne =
                    if (AccountManager.accountId == model.sender.id) model.receiver else model.sender
                // The receiver is chosen only when the signed-in id equals the sender id. Any
                // other id, including one that matches neither member, falls back to the sender.
                navigate(CpSpacePage(theOtherOne, model.showDiaryDot))
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().height(52.dp).background(backgroundColor).noIndicationClickable(onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                Res.drawable.ic_cp_space,
                Modifier.padding(end = 6.dp).size(21.dp)
            )
            Text(
                text = stringResource(Res.string.couple_zone),
                color = color333,
                fontSize = 16.sp
            )
        }
        // The dot is placed from the top-end corner, 11 dp down and 50 dp in, and its 1 dp white
        // ring sets it apart from the bar background.
        if (model.showDiaryDot) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 11.dp, end = 50.dp)
                    .size(8.dp)
                    .border(1.dp, Color.White, CircleShape)
                    .background(redDotColor, CircleShape)
            )
        }
    }
}

@Composable
private fun RowScope.SendGiftButton(model: LoversNestViewModel) {
    // Remembered per model like the couple space handler. AccountManager.account is read when the
    // button is clicked.
    val onClick = remember(model) {
        {
            // There is no room and no preselected gift, and sender is true. On success, getData
            // runs before startRefreshing. onRecharge forwards the requested coin amount with a
            // fixed source label.
            showMemberSendGiftDialog(
                targetAccount = model.target,
                senderAccount = AccountManager.account,
                giftSourceId = null,
                giftSourceType = 9,
                bondIdForIntimacy = model.bindId,
                defaultGiftId = null,
                canNote = true,
                fromConversation = false,
                sources = null,
                onSuccess = {
                    model.getData()
                    model.startRefreshing()
                },
                onRecharge = { coin -> showRechargeCoinBottomDialog(coin, "送礼弹窗") },
            )
        }
    }
    // The weight goes directly on this Row because, unlike the couple space button, there is no
    // overlay Box around it.
    Row(
        modifier = Modifier.weight(1f).fillMaxWidth().height(52.dp).background(backgroundColor)
            .noIndicationClickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            Res.drawable.send_gift_avatar,
            Modifier.padding(end = 6.dp).size(21.dp)
        )
        Text(
            text = stringResource(Res.string.voice_room_send_gift),
            color = color333,
            fontSize = 16.sp
        )
    }
}

/*
 * Renders one row of a gift-sender ranking list: a rank marker, the sender's avatar and name, and
 * the score. Tapping the avatar or the name opens the sender's main page through a local helper,
 * which does nothing when the account or its id is missing. The rank marker shows a localized
 * label for rank 0, a medal image for ranks 1 to 3, and the number otherwise.
 */
/**
 * A null account still renders the row, with an empty name and inert taps.
 */
@Composable
fun CPGiftRankItem(item:CPGiftRank){
    // Opens the sender's main page when the account has an id
    fun toPersonPage(){
        (item.account?.id?:"").takeIf { it.isNotEmpty() }?.run { navigate(PersonMainPage(this)) }
    }

    // The row spans the full width, and its children are centered vertically.
    Row(verticalAlignment = CenterVertically, modifier = Modifier.fillMaxWidth().padding(horizontal = 11.dp, vertical = 10.dp)){
        RankIndicator(item.rank)
        // The 44dp avatar has the same tap target as the name, so either one leads to the same
        // page.
        AccountAvatar(item.account, 44.dp, modifier = Modifier.padding(start = 12.dp, end = 12.dp).noIndicationClickable { toPersonPage() })
        // As the only weighted child, this column takes the leftover row width, which pushes the
        // score section to the trailing edge.
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start, modifier = Modifier.weight(.6f)){
            Text(item.account?.name?:"", fontSize = 15.sp, color = darkTextColor, modifier = Modifier.padding(bottom = 6.dp).noIndicationClickable { toPersonPage() })
        }
        ScoreSection(item.score)
    }
}

// Rank 0 means not ranked; the top three ranks show a medal image, the rest show the number
@Composable
private fun RankIndicator(rank:Int)=when(rank){
    // The minimum width keeps short text labels about as wide as the 17dp medal images.
    0-> Text(stringResource(Res.string.not_in_rank), fontSize = 13.sp, color = color999, maxLines = 1, textAlign = TextAlign.Center, modifier = Modifier.widthIn(min = 20.dp))
    1-> ResImage(Res.drawable.gift_sender_rank_1, Modifier.size(17.dp))
    2-> ResImage(Res.drawable.gift_sender_rank_2, Modifier.size(17.dp))
    // Any rank above 3, and any negative rank, falls through to the plain numeric text below.
    3-> ResImage(Res.drawable.gift_sender_rank_3, Modifier.size(17.dp))
    else-> Text(rank.toString(), fontSize = 13.sp, color = darkTextColor, maxLines = 1, textAlign = TextAlign.Center, modifier = Modifier.widthIn(min = 20.dp))
}

/*
 * Builds two small rows for the lovers' nest page: a right-aligned score followed by an icon, and
 * a full-width tappable subtitle. ScoreSection extends RowScope so that it can use weight, so it
 * can only be called inside a Row. SubTitle stands alone and shares no state with it.
 */
// The score display row and the subtitle row of the lovers' nest page, the latter
// with an optional trailing arrow or value.
@Composable
private fun RowScope.ScoreSection(score: Int) {
    // The weight is measured against the sibling weights. With one sibling weighted 0.6, this row
    // gets 40% of the space those two share, and End arrangement pushes the score to its right
    // edge.
    Row(
        modifier = Modifier.weight(0.4f),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The score is shown as a raw integer, so a negative value keeps its minus sign. The icon
        // follows with no gap.
        Text(score.toString(), color = color666, fontSize = 12.sp)
        ResImage(Res.drawable.ic_cp_gift_score, Modifier.size(14.dp))
    }
}

/**
 * The whole 52 dp row is the tap target, and it shows no press indication.
 */
@Composable
fun SubTitle(text: String, info: String = "", onClick: (() -> Unit)? = null) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(start = 10.dp)
            .noIndicationClickable {
                // When onClick is null, a tap is still taken but does nothing.
                onClick?.invoke()
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 4 by 12 dp bar with rounded corners, drawn before the title as a marker.
            Spacer(
                modifier = Modifier.size(4.dp, 12.dp).background(Color(0xFFFF627D), RoundedCornerShape(2.dp)),
            )
            WidthSpace(6.dp)
            Text(text, color = color333, fontSize = 16.sp)
            WidthSpace(6.dp)
            // The default empty info shows the arrow, so the row always ends in either the arrow
            // or the info text, never neither.
            if (info.isEmpty()){
                ResImage(Res.drawable.ic_arrow_right_gray)
            }else {
                Text(info, color = color666, fontSize = 12.sp)
            }
        }
    }
}

/*
 * Shows a modal card for one ring product, with a close icon and a full-width action button
 * beneath the product info. showRingDialog opens the dialog through showComposeDialog, which
 * supplies a dismiss callback. It creates a coroutine scope inside the dialog and passes it, with
 * bindId and changeSuccess, to ChangeRingButton. When the product is not checked, a tap on the
 * button starts changeRingAction on the IO dispatcher.
 */
/**
 * Not itself composable, so it can be called from ordinary click handlers; all composition happens
 * inside the lambda given to showComposeDialog.
 */
fun showRingDialog(
    ring: RingProduct,
    bindId: String,
    changeSuccess: () -> Unit
) {
    showComposeDialog { dismiss ->
        val scope = rememberCoroutineScope()
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(4.dp))
                .noIndicationClickable {}
        ) {
            ResImage(
                Res.drawable.ic_ring_dialog_close,
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(top = 20.dp, end = 15.dp).size(24.dp)
                    .noIndicationClickable {
                        dismiss()
                    })
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RingDialogContentInfo(ring)
                // dismiss and changeSuccess are only forwarded here; this dialog never calls
                // changeSuccess itself.
                ChangeRingButton(ring, bindId, dismiss, changeSuccess, scope)
            }

        }
    }
}


/**
 * Wears a ring already owned: change_ring with the ring's bind prop id (sent as empty if absent).
 * On success dismiss and then changeSuccess run on the main thread; a failed request returns
 * silently.
 */
private suspend fun changeRingAction(
    bindId: String,
    product: RingProduct,
    dismiss: () -> Unit,
    changeSuccess: () -> Unit
) {
    val changeRes = BaseAPI.path("v1/relation_bind/cp_relation/change_ring")
        .addBody("relation_id", bindId)
        .addBody("product_id", product.id)
        .addBody("bind_prop_id", product.bindPropId ?: "")
        .requestAsSuccessResultSafe()
    if (changeRes) {
        withContext(Dispatchers.Main) {
            dismiss.invoke()
            changeSuccess.invoke()
        }
    }
}

@Composable
private fun ChangeRingButton(
    product: RingProduct,
    bindId: String,
    dismiss: () -> Unit,
    changeSuccess: () -> Unit,
    scope: CoroutineScope,
) {
    Row(
        modifier = Modifier
            .padding(start = 15.dp, top = 4.dp, end = 15.dp, bottom = 15.dp)
            .fillMaxWidth().height(44.dp).run {
                // Only an unchecked product gets the accent colour and a click handler; a checked
                // one shows an inert bar in the plain background colour.
                if (product.checked.not()) {
                    // Keyed on every captured value, so the lambda is rebuilt only when one of
                    // them changes, not on every recomposition.
                    val onClick: () -> Unit = remember(scope, bindId, product, dismiss, changeSuccess) {
                        {
                            scope.launch(Dispatchers.IO) {
                                changeRingAction(bindId, product, dismiss, changeSuccess)
                            }
                        }
                    }
                    background(
                        appButtonColors,
                        RoundedCornerShape(4.dp)
                    ).noIndicationClickable(onClick = onClick)
                } else {
                    background(
                        backgroundColor,
                        RoundedCornerShape(4.dp)
                    )
                }

            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Label and colour follow the same flag: a checked product shows propose_ring_wear in grey
        // (color666), an unchecked one shows cp_ring_wear in white.
        Text(
            stringResource(if (product.checked) Res.string.propose_ring_wear else Res.string.cp_ring_wear),
            color = if (product.checked) color666 else Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/*
 * Renders the body of a ring detail dialog as one centered column: a square cover image with an
 * optional level badge, then the ring's name, description and intro text, and finally an optional
 * band saying who added the ring and when. Every value comes from the single RingProduct passed
 * in. The composable holds no state of its own, so it redraws purely from that bean.
 */
/**
 * Takes the ring to display. The caller supplies the dialog frame around this content.
 */
@Composable
fun RingDialogContentInfo(ring: RingProduct) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 130dp square is both the image bounds and the anchor for the badge. The badge
        // is aligned TopEnd so it sits in the image's corner.
        Box(
            modifier = Modifier.size(130.dp),
            contentAlignment = Alignment.Center
        ) {
            // The image fills the box and is cropped to fit. Its 4dp corner radius matches the
            // badge's rounded topEnd corner, so the badge lines up flush with the image edge.
            ThumbnailNetImage(
                model = ring.bg,
                modifier = Modifier.fillMaxSize().clip(shape = RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop
            )
            // The badge is only composed when ringLevel is positive. Its label and colors are then
            // looked up by level, not ringLevel.
            if (ring.ringLevel > 0) {
                // Ring type label and its gradient colors, indexed by level - 1
                val ringTypes = listOf(
                    stringResource(Res.string.propose_ring_type_limit) to listOf(Color(0xFFF76B1C), Color(0xFFFAD961)),
                    stringResource(Res.string.propose_ring_type_rare) to listOf(Color(0xFF3023AE), Color(0xFFC86DD7)),
                    stringResource(Res.string.propose_ring_type_super_rare) to listOf(Color(0xFF3023AE), Color(0xFFC86DD7)),
                )
                // getOrNull keeps an out-of-range level from throwing. Any level outside 1..3
                // yields empty text on a transparent background. For example, level 2 gives index
                // 1, which is the rare label with its two-stop gradient.
                Text(
                    text = ringTypes.getOrNull(ring.level - 1)?.first.orEmpty(),
                    modifier = Modifier.align(alignment = Alignment.TopEnd)
                        .background(
                            listOf(
                                ringTypes.getOrNull(ring.level - 1)?.second?.get(0) ?: Color.Transparent,
                                ringTypes.getOrNull(ring.level - 1)?.second?.get(1) ?: Color.Transparent,
                            ),
                            RoundedCornerShape(
                                topEnd = 4.dp,
                                bottomStart = 4.dp
                            )
                        )
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        Text(
            text = ring.name,
            modifier = Modifier.padding(
                start = 8.dp,
                top = 15.dp,
                end = 8.dp,
                bottom = 8.dp
            ),
            color = color333,
            fontSize = 19.sp
        )
        // The description and intro are both centered across the full width. They differ only in
        // color and in the intro's small top gap.
        Text(
            text = ring.describe,
            modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
            color = middleTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = ring.intro,
            modifier = Modifier.padding(
                start = 20.dp,
                top = 4.dp,
                end = 20.dp,
                bottom = 0.dp
            ).fillMaxWidth(),
            color = lightTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        // The added-by band is skipped unless addUser is non-empty and the addTime's updatedAt is
        // above zero. A missing user or an unset time therefore hides the whole row.
        if (!ring.addUser.isNullOrEmpty() && ring.addTime?.updatedAt.orZero() > 0) {
            Column(
                modifier = Modifier.fillMaxWidth().background(color = backgroundColor),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The spacers above and below the text give the background band its vertical
                // padding.
                HeightSpace(8.dp)
                // The resource string is filled with the user and the updatedAt time, formatted
                // with the minute-precision date pattern. maxLines of 1 plus basicMarquee makes an
                // overlong line scroll sideways instead of wrapping.
                Text(
                    text = stringResource(
                        resource = Res.string.cp_ring_time_info,
                        ring.addUser.orEmpty(),
                        ring.addTime?.updatedAt.orZero()
                            .time2Date(stringResource(Res.string.common_date_format_text_to_minute))
                    ),
                    modifier = Modifier.basicMarquee(),
                    color = color999,
                    fontSize = 12.sp,
                    maxLines = 1
                )
                HeightSpace(8.dp)
            }
        }
    }
}

/*
 * Builds the gift-rank view for a LoversNestViewModel: a paged list of senders ranked for
 * model.bindId, headed by a ring section and a subtitle. GiftRankList gives Polymer three parts: a
 * request that fetches one page by token, a transform that takes the page out of a Result, and
 * content that sets the header, the CPGiftRank rows and a footer. RingSection reads rings,
 * relationDetail and isSelfRelation from the same model. Taps on the title or on a ring do
 * anything only when isSelfRelation is true.
 */
@Composable
private fun ColumnScope.GiftRankList(model: LoversNestViewModel) {
    Polymer(
        items = model.polymerItems,
        modifier = Modifier.fillMaxWidth().weight(1f),
        polymerState = model.polymerState,
        onRequest = remember(model) {
            { page, token ->
                BaseAPI.path("v1/rank/gift/list_sender_ranks")
                    .addQuery("receiver_id", model.bindId)
                    .addQuery("page_size", 50)
                    .addQuery("page_token", token)
                    .requestAsObjectResultSafe<CPGiftRankListPage>() ?: Unit
            }
        },
        onRecognize = remember {
            // Only a request result carries a page; anything else yields no page.
            { (it as? Result<CPGiftRankListPage>)?.data?.transform() }
        },
        layout = { ListLayout() },
        polymeeBuilder = remember(model) {
            {
                header {
                    RingSection(model = model)
                    SubTitle(text = stringResource(Res.string.cp_gift_top_list), info = stringResource(Res.string.cp_gift_content))
                }

                register(CPGiftRank::class) { CPGiftRankItem(it) }

                footer {
                    // The end marker appears only when paging is finished and at least one rank
                    // loaded; an empty list, or one that can still load more, gets a bare Spacer.
                    if (!model.polymerState.canLoadMore && model.polymerItems.isNotEmpty()) {
                        CommentEnd()
                    } else {
                        Spacer(modifier = Modifier)
                    }
                }
            }
        }
    )
}

@Composable
private fun RingSection(model: LoversNestViewModel) {
    val title = if (model.isSelfRelation) {
        stringResource(Res.string.marriage_ring_page_title)
    } else {
        stringResource(Res.string.other_ring_title)
    }
    SubTitle(text = title, onClick = remember(model) {
        {
            if (model.isSelfRelation) {
                // relationDetail goes to AddLoversRingPage as a JSON string; if encoding throws,
                // the trace is printed and the result is null.
                val para = model.relationDetail?.let {
                    try {
                        jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                // A null or empty string means no navigation, so a missing relationDetail or a
                // failed encode leaves the tap without effect.
                if (!para.isNullOrEmpty()) navigate(AddLoversRingPage(para))
            }
        }
    })
    FlowRow(horizontalArrangement = Arrangement.spacedBy(13.dp), verticalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 3.dp).fillMaxWidth()) {
        for ((index, ring) in model.rings.withIndex()) {
            // Keyed on both model and ring so each item keeps a handler for its own ring; the ring
            // at index 0 is shown as the one worn.
            RingItem(product = ring, isWearing = index == 0, onClick = remember(model, ring) {
                {
                    if (model.isSelfRelation) {
                        // The trailing lambda hands the dialog a way to call model.getData().
                        showRingDialog(ring, model.bindId) { model.getData() }
                    }
                }
            })
        }
    }
}
