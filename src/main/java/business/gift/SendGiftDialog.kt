/*
 * Builds the send-gift panel in Compose and carries out the sends made from it. SendGiftContent
 * creates or reuses a SendGiftModel, provides the panel theme and hands everything to the body,
 * which draws the banner, the tab header with the coin balance, the gift pager, the bag filter
 * menu and the count and send controls. Any send goes through sendSelectedGift into sendGift,
 * which checks the targets, the fans-tab rule and the bond filter, may hand a receiver to relation
 * handling, and otherwise calls the model's sendGift for each receiver. Combo ticks from gift
 * cells pass through updateCombo, which stores the combo state on the model for the body's popup
 * to read. The file also holds the help, sender-selection and count dialogs and a tab-name parser.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gift_and_guardian_point
import and.composeapp.generated.resources.mall_integral_i_know
import and.composeapp.generated.resources.send_gift_help_1
import and.composeapp.generated.resources.send_gift_help_10
import and.composeapp.generated.resources.send_gift_help_2
import and.composeapp.generated.resources.send_gift_help_3
import and.composeapp.generated.resources.send_gift_help_4
import and.composeapp.generated.resources.send_gift_help_5
import and.composeapp.generated.resources.send_gift_help_6
import and.composeapp.generated.resources.send_gift_help_7
import and.composeapp.generated.resources.send_gift_help_8
import and.composeapp.generated.resources.send_gift_help_9
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.widget.girlColor
import library.widget.dialog.PreviewAlertDialog
import library.widget.dialog.showAlertDialog
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import and.composeapp.generated.resources.charge_immediately
import and.composeapp.generated.resources.coin
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.model.SendGiftResult
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.Account
import business.model.bean.ProductModel
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import kotlinx.coroutines.CoroutineScope
import and.composeapp.generated.resources.choose_gift_target
import and.composeapp.generated.resources.common_all
import and.composeapp.generated.resources.fans_gift_only_room_owner
import and.composeapp.generated.resources.gift_bag_relation_token
import and.composeapp.generated.resources.gift_combo_arrow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.zIndex
import business.community.relation.matchesBondGiftFilter
import business.community.relation.model.BondType
import library.extension.HeightSpace
import library.widget.lightThemeColor
import platform.util.getScreenSize
import platform.util.toast
import kotlin.math.max
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import business.common.parseMediator
import library.extension.orFalse
import platform.widget.NetImage

import and.composeapp.generated.resources.cancel
import and.composeapp.generated.resources.choose
import and.composeapp.generated.resources.confirm
import and.composeapp.generated.resources.customize
import and.composeapp.generated.resources.hint_input_number
import and.composeapp.generated.resources.no_0_will_join_the_draw
import and.composeapp.generated.resources.select_quantity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewModelScope
import business.community.relation.tryHandleRelationGiftSend
import business.message.room.voice.model.singleton.VoiceRoomManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Values for model.bagFilterMode: the body's filter menu sets 0 for all bag items and 1 for
 * relation tokens.
 */
const val BAG_FILTER_ALL = 0
const val BAG_FILTER_TOKEN = 1

/**
 * Tab indices 0 to 3; parseH5GiftTabIndex clamps numeric input to this range and falls back to the
 * bag index.
 */
const val MEMBER_GIFT_HOT_TAB_INDEX = 0
const val MEMBER_GIFT_RELATION_TAB_INDEX = 1
const val MEMBER_GIFT_INTERACT_TAB_INDEX = 2
const val MEMBER_GIFT_BAG_TAB_INDEX = 3

/**
 * Maps a tab name or number, given as a string, to one of the tab indices. Null or blank input
 * gives the bag tab. A number is clamped, so "7" gives 3 and "-1" gives 0. Names match
 * case-insensitively against English and Chinese aliases, and any other text also gives the bag
 * tab.
 */
fun parseH5GiftTabIndex(raw: String?): Int {
    val value = raw?.trim().orEmpty()
    if (value.isEmpty()) return MEMBER_GIFT_BAG_TAB_INDEX
    // Numbers are checked before names, so " 02" is trimmed and parses to 2 without reaching the
    // name table.
    value.toIntOrNull()?.let { return it.coerceIn(0, 3) }

    // Lowercasing only matters for the English aliases; "Bag" and "BACKPACK" both give index 3.
    return when (value.lowercase()) {
        "hot", "热门" -> MEMBER_GIFT_HOT_TAB_INDEX
        "relation", "关系" -> MEMBER_GIFT_RELATION_TAB_INDEX
        "interact", "互动", "interaction" -> MEMBER_GIFT_INTERACT_TAB_INDEX
        "bag", "背包", "backpack" -> MEMBER_GIFT_BAG_TAB_INDEX
        else -> MEMBER_GIFT_BAG_TAB_INDEX
    }
}

/** The gift-panel help dialog, for the panel header in the other pieces of this file. */
internal fun showSendGiftHelpDialog() = showHelpDialog()

/**
 * Opens the shared alert dialog with the gift-and-guardian title, a single acknowledge button and
 * HelpContent as its body.
 */
private fun showHelpDialog() {
    showAlertDialog(
        title = Res.string.gift_and_guardian_point,
        okText = Res.string.mall_integral_i_know,
        content = {
            HelpContent()
        }
    )
}

/**
 * Joins ten help strings into one text. p2, p4, p6 and p9 are drawn in girlColor, and the rest
 * take the Text's color333.
 */
@Composable
private fun HelpContent() {
    val p1 = stringResource(Res.string.send_gift_help_1)
    val p2 = stringResource(Res.string.send_gift_help_2)
    val p3 = stringResource(Res.string.send_gift_help_3)
    val p4 = stringResource(Res.string.send_gift_help_4)
    val p5 = stringResource(Res.string.send_gift_help_5)
    val p6 = stringResource(Res.string.send_gift_help_6)
    val p7 = stringResource(Res.string.send_gift_help_7)
    val p8 = stringResource(Res.string.send_gift_help_8)
    val p9 = stringResource(Res.string.send_gift_help_9)
    val p10 = stringResource(Res.string.send_gift_help_10)

    // The styled text is rebuilt whenever any of the resource strings changes.
    val txt = remember(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10) {
        // The pieces are appended with no separators, so any spacing or line breaks must already
        // be inside the resource strings.
        buildAnnotatedString {
            append(p1)
            withStyle(SpanStyle(color = girlColor)) { append(p2) }

            append(p3)
            withStyle(SpanStyle(color = girlColor)) { append(p4) }

            append(p5)
            withStyle(SpanStyle(color = girlColor)) { append(p6) }

            // p7 and p8 are both plain, so together they read as one unstyled run.
            append(p7)
            append(p8)
            withStyle(SpanStyle(color = girlColor)) { append(p9) }
            append(p10)
        }
    }

    // The padding is stacked: 24 dp on top, 14 dp below, then 9 dp on each side.
    Text(
        text = txt,
        color = color333,
        fontSize = 15.sp,
        modifier = Modifier
            .padding(top = 24.dp, bottom = 14.dp)
            .padding(horizontal = 9.dp)
    )
}

// ==========================================
// Previews
// ==========================================

@Composable
@Preview
private fun PreviewHelpDialog() {
    // Takes literal title and button strings instead of resource ids, around the same HelpContent
    // body.
    PreviewAlertDialog(
        title = "礼物与守护值",
        okText = "我知道了",
    ) {
        HelpContent()
    }
}

// Sets up the send-gift model, provides the panel theme and hands the layout on to the panel body.
@Composable
internal fun SendGiftContent(
    scope: CoroutineScope,
    subType: Int,
    anchorFansInfo: AnchorFansInfo?,
    targetLayout: @Composable (String) -> Unit,
    targetAccounts: List<Account>,
    senderAccount: Account,
    defaultGiftId: String,
    giftSourceType: Int,
    giftSourceId: String,
    initialIdx: Int,
    sources: List<String>,
    fromConversation: Boolean,
    canNote: Boolean,
    onRecharge: (Int) -> Unit,
    onClickChat: () -> Unit,
    onSuccess: (
        Account,
        ProductModel?,
        Int,
        String,
        SendGiftResult,
        Boolean,
    ) -> Unit,
    onCombo: ((Int, Long, ProductModel?, List<Account>) -> Unit)? = null,
    roomOwnerAccountId: String? = null,
    bondIdForIntimacy: String? = null,
    asBless: Boolean = false,
    filterBondType: Int = 0,
    panelTheme: GiftPanelTheme = defaultGiftPanelTheme,
    keepOpenAfterSend: Boolean = false,
    defaultCount: Int = 1,
    dismiss: () -> Unit,
) {
    // Sub type 4 uses the compact panel layout.
    val compact = subType == 4
    // viewModel runs this initializer only when the owner has no SendGiftModel yet, so later
    // changes to subType, initialIdx or defaultCount do not rebuild the model. The first argument
    // is 1 for the compact panel and 0 otherwise. A defaultCount of 0 or -5 becomes 1.
    val model: SendGiftModel = viewModel {
        SendGiftModel(
            if (compact) 1 else 0, initialIdx,
            defaultCount = defaultCount.coerceAtLeast(1)
        )
    }
    // Read once here and passed down for the dp-to-pixel conversions in the menu and popup
    // offsets.
    val density = LocalDensity.current

    // panelTheme is passed to the body directly and is also provided through LocalGiftPanelTheme,
    // so nested pieces can read it without a parameter.
    CompositionLocalProvider(LocalGiftPanelTheme provides panelTheme) {
        // The arguments are positional and many share a type (several Booleans, Strings and
        // lambdas), so reordering parameters in either function can swap values without a compile
        // error.
        SendGiftContentBody(model, density, dismiss, panelTheme, compact, targetAccounts, targetLayout, onRecharge, subType, senderAccount, defaultGiftId, anchorFansInfo, canNote, filterBondType, onCombo, roomOwnerAccountId, asBless, scope, bondIdForIntimacy, keepOpenAfterSend, giftSourceType, giftSourceId, sources, fromConversation, onClickChat, onSuccess)
    }
}

/**
 * Emits the coin icon, the balance and the recharge link with no container of its own, so they lay
 * out in whatever row the caller places them in. Icon and text sizes shrink in compact mode.
 */
@Composable
private fun ChargeSection(
    compact: Boolean,
    theme: GiftPanelTheme,
    onCharge: () -> Unit,
    onRecharge: (Int) -> Unit,
    model: SendGiftModel
) {
    ResImage(
        Res.drawable.coin, Modifier.padding(end = 5.dp)
            .size(if (compact) 18.dp else 22.dp)
    )
    // A negative coin value shows "--" instead of a number.
    Text(
        if (model.coins < 0) "--" else model.coins.toString(),
        color = theme.coinText,
        fontSize = if (compact) 12.sp else 14.sp
    )
    Text(
        stringResource(Res.string.charge_immediately),
        Modifier.padding(start = 10.dp)
            .noIndicationClickable {
                // The body passes an empty onCharge, so inside the panel this tap only calls
                // onRecharge with 0.
                onCharge()
                onRecharge(0)
            },
        color = theme.accent,
        fontSize = if (compact) 10.sp else 12.sp,
    )
}

/**
 * The panel body: the banner, then the tab header with the coin balance, the gift pager (one
 * [GiftPanelSection] per tab), the bag filter menu, and, outside voice rooms, the count and send
 * controls; above all of it the combo count popup while a combo runs. Each target account gets its
 * own send; the panel closes after a private-chat send unless [keepOpenAfterSend].
 */
@Composable
private fun SendGiftContentBody(
    model: SendGiftModel,
    density: Density,
    dismiss: () -> Unit,
    theme: GiftPanelTheme,
    compact: Boolean,
    targetAccounts: List<Account>,
    targetLayout: @Composable (String) -> Unit,
    onRecharge: (Int) -> Unit,
    subType: Int,
    senderAccount: Account,
    defaultGiftId: String,
    anchorFansInfo: AnchorFansInfo?,
    canNote: Boolean,
    filterBondType: Int,
    onCombo: ((Int, Long, ProductModel?, List<Account>) -> Unit)?,
    roomOwnerAccountId: String?,
    asBless: Boolean,
    scope: CoroutineScope,
    bondIdForIntimacy: String?,
    keepOpenAfterSend: Boolean,
    giftSourceType: Int,
    giftSourceId: String,
    sources: List<String>,
    fromConversation: Boolean,
    onClickChat: () -> Unit,
    onSuccess: (Account, ProductModel?, Int, String, SendGiftResult, Boolean) -> Unit,
) {
    // Tabs and pager state are built asynchronously by the model; nothing is drawn before that.
    if (!model.tabsReady) return
    val tabs = model.tabs
    val pagerState = model.pagerState
    // currentTab is null when currentPage has no entry in tabs.
    val currentTab = tabs.getOrNull(pagerState.currentPage)
    // The bag tab is recognised by comparing the tab value with model.bag, not by index, so this
    // check does not depend on MEMBER_GIFT_BAG_TAB_INDEX.
    val isBagTab = currentTab == model.bag

    // Sends the selected gift to every target through sendGift (below): the fans tab
    // in a room only gifts the room owner, the bond filter limits which gifts count, a relation
    // token may open a bond invite instead, and a short balance ends the combo and opens the
    // recharge. comboCount 0 keeps the chosen count.
    val sendSelectedGift: (Int, String?) -> Boolean = { comboCount, note ->
        sendGift(
            list = targetAccounts,
            isRoom = compact,
            model = model,
            ownerId = roomOwnerAccountId,
            bondType = filterBondType,
            parentModel = model,
            pagerState = pagerState,
            skipRelation = asBless,
            parentScope = scope,
            sender = senderAccount,
            inviteId = bondIdForIntimacy,
            embedded = keepOpenAfterSend,
            sendType = giftSourceType,
            roomId = giftSourceId,
            roomMicroConfigIds = sources,
            isAllSend = fromConversation,
            onFailure = onClickChat,
            onDismiss = dismiss,
            onCombo = onRecharge,
            onGiftSent = { receiver, gift, count, sentNote, result, fromBag ->
                receiver?.let { onSuccess(it, gift, count, sentNote.orEmpty(), result, fromBag) }
            },
            comboNumber = comboCount,
            relationKey = note,
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // The combo popup's y offset depends on the measured dialog height.
                model.dialogHeight = it.size.height
            },
        verticalArrangement = Arrangement.Top,
    ) {
        // The banner's click callback is empty; a tap still follows the banner's own mediator
        // link.
        BannerSection(model) {}
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.panelBg, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // Switching tabs closes the bag menu; the count follows the gift the new tab selects.
            LaunchedEffect(pagerState.currentPage) {
                // Keyed on currentPage, so this runs on the first composition and again after
                // every page change.
                model.bagMenuExpanded = false
            }
            // Layout coordinates of the outer box and of the bag tab, filled by
            // onGloballyPositioned. Both start as null, and until both are set and attached the
            // menu sits at IntOffset.Zero.
            var boxCoords by remember { mutableStateOf<LayoutCoordinates?>(null) }
            var bagTabCoords by remember { mutableStateOf<LayoutCoordinates?>(null) }
            val allLabel = stringResource(Res.string.common_all)
            val tokenLabel = stringResource(Res.string.gift_bag_relation_token)
            // The bag filter menu sits 10 dp left of and 22 dp below the bag tab, inside the box.
            val menuOffset = run {
                val box = boxCoords
                val bagTab = bagTabCoords
                if (box == null || bagTab == null || !box.isAttached || !bagTab.isAttached) {
                    IntOffset.Zero
                } else {
                    // Example at density 3: a bag tab at (300, 40) in the box gives x = 300 - 30 =
                    // 270 and y = 40 + 66 = 106. A tab at x 20 gives x 0 because of the max.
                    val position = box.localPositionOf(bagTab, Offset.Zero)
                    IntOffset(
                        x = max(position.x.toInt() - with(density) { 10.dp.roundToPx() }, 0),
                        y = position.y.toInt() + with(density) { 22.dp.roundToPx() },
                    )
                }
            }
            // One charge section is shared by the header and, outside rooms, by the bottom
            // controls.
            val chargeSection: @Composable () -> Unit = {
                ChargeSection(compact, theme, {}, onRecharge, model)
            }
            // The outer box measures itself for menuOffset and holds both the content column and
            // the floating menu.
            Box(modifier = Modifier.fillMaxWidth().onGloballyPositioned { boxCoords = it }) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The target row gets the current tab's title (the room's row reacts to the
                    // fans tab).
                    targetLayout(currentTab.orEmpty())
                    // The header reports the bag tab's coordinates through its last lambda, which
                    // feeds menuOffset.
                    HeaderSection(tabs, pagerState, model, compact, chargeSection) { bagTabCoords = it }
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The pager is 280 dp tall in compact mode and 260 dp otherwise. Each page
                        // shows a GiftPanelSection for tabs[page], and isVisible is true only for
                        // the settled page, so a page being swiped past is not treated as visible.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(if (compact) 280.dp else 260.dp),
                        ) { page ->
                            GiftPanelSection(
                                isVisible = pagerState.settledPage == page,
                                selectedTab = tabs[page],
                                model = model,
                                tabContentId = subType,
                                currentUserId = senderAccount.id,
                                defaultGiftCode = defaultGiftId,
                                fansInfo = anchorFansInfo,
                                // Handed on to the gift panels as their canNote flag.
                                comboEnabled = canNote,
                                groupAnchorRelation = filterBondType,
                                onSendGift = { comboCount, note -> sendSelectedGift(comboCount, note) },
                                onRechargeClick = onRecharge,
                                onComboGiftShow = { offset, comboCount, comboTime, gift ->
                                    updateCombo(
                                        onCombo?.let { callback ->
                                            { count: Int, time: Long, product: ProductModel, list: List<Account?> ->
                                                callback(count, time, product, list.filterNotNull())
                                            }
                                        },
                                        targetAccounts,
                                        model,
                                        offset,
                                        comboCount,
                                        comboTime,
                                        gift,
                                    )
                                },
                            )
                        }
                        // While the bag menu is open, a tap on the pager only closes it.
                        if (isBagTab && model.bagMenuExpanded) {
                            // matchParentSize makes this box cover the pager's box exactly. It is
                            // drawn after the pager, so it sits on top and catches taps meant for
                            // the pager.
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .noIndicationClickable { model.bagMenuExpanded = false },
                            )
                        }
                    }
                }
                // Drawn inside the outer box after the content column, with zIndex 1, so it lies
                // over the header and pager at menuOffset.
                if (isBagTab && model.bagMenuExpanded) {
                    // The arguments are the two labels, the current mode, the highlight color,
                    // then the all and token callbacks. Each callback sets the mode (0 or 1, the
                    // BAG_FILTER values) and closes the menu.
                    BagFilterMenu(
                        allLabel,
                        tokenLabel,
                        model.bagFilterMode,
                        theme.tabSelected,
                        {
                            model.bagFilterMode = 0
                            model.bagMenuExpanded = false
                        },
                        {
                            model.bagFilterMode = 1
                            model.bagMenuExpanded = false
                        },
                        Modifier
                            .offset { menuOffset }
                            .zIndex(1f),
                    )
                }
            }
            HeightSpace(14.dp)
            // In voice rooms the count and send controls live on the gift cells (combo sends).
            if (!compact) {
                // The send callback passes comboCount 0 and no note, which keeps the count picked
                // here. The last flag tells the control that there are no targets.
                BottomControlSection(
                    chargeSection,
                    model.selectedCount,
                    { model.selectedCount = it },
                    { sendSelectedGift(0, null) },
                    targetAccounts.isEmpty(),
                )
            }
        }
    }
    // The combo popup shows while a combo runs with more than 900 ms left and a placed anchor.
    if (!model.comboTerminate && model.comboCountDown > 900L && model.anchorOffset.y > 0f) {
        // The label's width is measured after the first layout. It is 0 on the first frame, so the
        // popup can shift once the real width is known.
        var labelWidth by remember { mutableStateOf(0) }
        val screen = getScreenSize()
        // Example: anchor x 100, screen width 1080, 30 dp at density 3 = 90 and a label 40 wide
        // give 100 + 990 / 8 - 20 = 100 + 123 - 20 = 203, using integer division.
        val xOffset = model.anchorOffset.x.toInt() +
            (screen.width - with(density) { 30.dp.toPx() }.toInt()) / 8 - labelWidth / 2
        // Example: anchor y 2000, screen height 2400, dialog height 1200 and 90 dp = 270 give 2000
        // - (2400 - 1200 + 270) = 530.
        val yOffset = model.anchorOffset.y.toInt() -
            (screen.height - model.dialogHeight + with(density) { 90.dp.toPx() }.toInt())
        Popup(offset = IntOffset(x = xOffset, y = yOffset)) {
            Box(modifier = Modifier.height(50.dp)) {
                // Each arrow entry above 2 is a top padding in dp inside the 50 dp box.
                model.arrows.forEach { pos ->
                    if (pos > 2) {
                        // updateCombo adds arrows at 50 and lowers them by 2 per step. Each arrow
                        // therefore moves up from the bottom of the 50 dp box and is hidden once
                        // its value is 2 or less.
                        ResImage(
                            Res.drawable.gift_combo_arrow,
                            Modifier
                                .padding(top = pos.dp)
                                .size(16.dp)
                                .align(Alignment.TopCenter),
                        )
                    }
                }
                // Shows the last count that updateCombo stored.
                Text(
                    text = model.comboNumber.toString(),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .onGloballyPositioned { labelWidth = it.size.width }
                        .background(color = lightThemeColor, shape = RoundedCornerShape(6.dp))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    } else {
        // A new combo never starts with arrows left from the last one.
        model.arrows.clear()
    }
}

@Composable
internal fun BannerSection(model: SendGiftModel, onBannerClick: () -> Unit) {
    // bannerUrl pairs the image URL (first) with the value passed to parseMediator on tap
    // (second). A null pair or an empty URL draws nothing.
    val isBannerNotEmpty = model.bannerUrl?.first?.isNotEmpty().orFalse()
    if (isBannerNotEmpty) {
        // The 7.04 aspect ratio sets the banner's height from the available width, and Crop fills
        // that area.
        NetImage(
            url = model.bannerUrl?.first,
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .aspectRatio(7.04f)
                .clip(RoundedCornerShape(8.dp))
                .noIndicationClickable(onClick = {
                    onBannerClick()
                    parseMediator(model.bannerUrl?.second)
                }),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun MainTab(name: Int?, solidColor: Color, state: PagerState) {
    // The darker gray is used when name equals the pager's current page; otherwise solidColor is
    // used. name must not be null, because the !! below throws on null.
    val selectedColor = if (name == state.currentPage)
        Color(0xFF6C6D6D) else solidColor
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(name!!), color = selectedColor, fontSize = 14.sp)
    }
}



@Composable
fun SenderSelectionDialog(userList: List<Account>, onDismiss: () -> Unit, onSelect: (it: Account) -> Unit) {
    // Tapping a name only calls onSelect. The dialog stays open until the caller stops showing it or
    // onDismiss fires.
    androidx.compose.material3.AlertDialog(onDismissRequest = onDismiss, confirmButton = {}, title = {
            Text(text = stringResource(Res.string.choose))
        }, text = {
            Box(modifier = Modifier.heightIn(max = 300.dp)) {
                // The list is at most 300 dp tall and scrolls past that.
                LazyColumn {
                    items(userList) { user ->
                        Text(
                            text = user.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onSelect(user) }
                                .padding(10.dp),
                            color = Color.Black
                        )
                    }
                }
            }
        })
}

@Composable
fun SelectCountDialog(onDismiss: () -> Unit, onCountSelected: (Int) -> Unit) {
    // Preset counts, remembered once. Each preset row passes its value and then closes the dialog,
    // without looking at the custom field.
    val list = remember {
        listOf(
            3,
            5,
            8,
            1004,
            1000
        )
    }
    // Holds only digits. On confirm, a blank value shows a hint and leaves the dialog open. A
    // value of 0, such as "00", or one beyond Int range, such as "3000000000", shows the no-zero
    // message and also stays open. Only a positive parsed count reaches onCountSelected, and then the dialog
    // closes.
    val custom = remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(12.dp),
        containerColor = Color(0xFFF5E6E6),
        title = {
            Text(
                text = stringResource(Res.string.select_quantity),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Any edit that contains a non-digit is dropped whole, so the field never holds a
                // sign or a decimal point and keeps its previous value.
                BasicTextField(
                    value = custom.value,
                    onValueChange = { if (it.matches(Regex("\\d*"))) custom.value = it },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .background(Color.White, RoundedCornerShape(4.dp))
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    decorationBox = @Composable { inner ->
                            if (!custom.value.isEmpty())
                                // Only one of the two is composed: with an empty value, the
                                // placeholder replaces the inner field entirely.
                                inner()
                            else
                                Text(
                                    text = stringResource(Res.string.customize),
                                    color = Color(0xFFD4B1B2)
                                )
                        })
                Spacer(Modifier.height(4.dp))
                for (i in list) {
                    Text(
                        text = i.toString(),
                        color = Color(0xFF1B1B1B),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(25.dp)
                            .clickable {
                                onCountSelected(i)
                                onDismiss()
                            },
                        textAlign = TextAlign.Center
                    )
                    // A 1 dp divider follows every preset row, including the last one.
                    Box(Modifier.fillMaxWidth().height(1.dp).background(Color(0xFFE6CECE)))
                }
            }
        },
        confirmButton = {
            val hintInputNumber = stringResource(Res.string.hint_input_number)
            val noZeroJoinsDraw = stringResource(Res.string.no_0_will_join_the_draw)
            TextButton(
                onClick = {
                    (hintInputNumber
                        .takeIf { custom.value.isBlank() }?.apply { return@TextButton toast(this) }
                        ?: custom.value.toIntOrNull()?.takeIf { it != 0 }?.apply { onCountSelected(this) }
                        ?: return@TextButton toast(noZeroJoinsDraw))
                    onDismiss()
                }) {
                Text(text = stringResource(Res.string.confirm), color = Color(0xFF7C8EFF))
            }
        },
        dismissButton = {
                TextButton(onClick = onDismiss) {
                Text(
                    text = stringResource(Res.string.cancel),
                    color = Color(0xFF999999)
                )
            }
        }
    )
}

/**
 * 注意参数比较多，请确认好参数发送礼物
 * @param list 发给谁
 * @param isRoom 是否在房间内，私聊为 false
 * @param ownerId 房主Id
 */
internal fun sendGift(
    list: List<Account?>,
    isRoom: Boolean,
    model: SendGiftModel,
    ownerId: String?,
    bondType: Int,
    parentModel: SendGiftModel,
   pagerState: PagerState,
    skipRelation: Boolean,
    /** 父级传入的 scope，为空时使用 model 的 viewModelScope */
    parentScope: CoroutineScope?,
    sender: Account?,
    inviteId: String?,
    embedded: Boolean,
    sendType: Int,
    roomId: String?,
    roomMicroConfigIds: List<String>,
    isAllSend: Boolean,
    onFailure: () -> Unit,
    onDismiss: () -> Unit,
    onCombo: (Int) -> Unit,
    onGiftSent: (receiver: Account?, gift: ProductModel, comboNumber: Int, relationId: String?, bondResult: SendGiftResult, isBag: Boolean) -> Unit,
    comboNumber: Int,
    relationKey: String?,
): Boolean {
    // Returns false and sends nothing when there are no targets; the caller receives this Boolean
    // through sendSelectedGift.
    if (list.isEmpty()) {
        toast(Res.string.choose_gift_target)
        return false
    }
    // Without a sender nothing can be sent.
    if (sender == null) return false
    // In a room on the fans tab with a known owner, every receiver must be the owner. Any other
    // receiver, or a null entry, shows a toast and returns false before anything is sent. The tab
    // is read from parentModel but compared with model.fans.
    if (isRoom && parentModel.tabs.getOrNull(pagerState.currentPage) == model.fans && ownerId != null) {
        list.forEach {
            if (it?.id != ownerId) {
                toast(Res.string.fans_gift_only_room_owner)
                return false
            }
        }
    }
        // A negative comboNumber skips the whole send block, and the function still returns true.
        if (comboNumber >= 0) {
            // The count is written into the model, so it stays selected for later sends that pass
            // 0.
            if (comboNumber != 0) model.selectedCount = comboNumber
            val isBagTab = parentModel.tabs.getOrNull(pagerState.currentPage) == model.bag
            // Bag sends use the product inside the selected bag item; other tabs use the selected
            // mall gift. Either can be null, which skips both the bond filter and relation
            // handling.
            val gift = if (isBagTab) model.selectedGiftBag?.productInfo else model.selectedGiftMall
            // When a bondType is set and the gift fails matchesBondGiftFilter, the toast names the
            // type from BondType.nameOf, or a fallback word when that name is empty. No receiver
            // gets anything.
            if (gift != null && !gift.matchesBondGiftFilter(bondType)) {
                toast("仅可赠送${BondType.nameOf(bondType).ifEmpty { "当前" }}类信物")
                return false
            }
            // Each receiver is handled separately, so one list can mix receivers handled by the
            // relation flow with ordinary sends.
            list.forEach { receiverAccount ->
                fun doSend(key: String?) {
                    // The second argument is true only for a private chat that is not embedded.
                    // The lambdas, in order, are: a count callback that ends the combo, closes the
                    // panel and calls onCombo with that count; onFailure; a per-receiver result
                    // that adds the bag-tab flag; and a finishing callback that closes only a
                    // private, non-embedded panel.
                    model.sendGift(
                        parentScope ?: model.viewModelScope, !isRoom && !embedded,
                        receiverAccount, sender, relationKey, sendType, roomId, roomMicroConfigIds, isAllSend, key, skipRelation,
                        { count: Int ->
                            model.comboTerminate = true
                            onDismiss()
                            onCombo(count)
                        },
                        onFailure,
                        { receiverAccount2: Account?, giftProduct: ProductModel, giftCount: Int, relGiftId: String?, result: SendGiftResult ->
                            onGiftSent(receiverAccount2, giftProduct, giftCount, relGiftId, result, isBagTab)
                        },
                        {
                            if (!isRoom && !embedded) {
                                onDismiss()
                            }
                        })
                }
                // Relation handling is skipped for bless sends and when no gift is selected;
                // doSend(inviteId) then runs directly.
                if (!skipRelation && gift != null) {
                    // A true result means the relation flow has taken this receiver, and
                    // return@forEach moves on to the next receiver without calling
                    // doSend(inviteId). The flow receives a send lambda that calls doSend with its
                    // own key, a consumed lambda, and a scene name that differs between rooms and
                    // private chats.
                    if (tryHandleRelationGiftSend(
                            parentScope ?: model.viewModelScope,
                            gift,
                            receiverAccount,
                            sender,
                            isBagTab,
                            inviteId,
                            { key: String? -> doSend(key) },
                            {
                                // On the consumed path, a bag gift reports one item used for its
                                // id through onBagGiftConsumed, and a room closes its bond invite
                                // dialog. The panel then reports a send of count 1 with an empty
                                // result and closes.
                                if (isBagTab) {
                                    model.selectedGiftBag?.id?.let { id ->
                                        model.onBagGiftConsumed?.invoke(id, 1)
                                    }
                                }
                                if (isRoom) {
                                    VoiceRoomManager.dismissRelationBondInviteDialog()
                                }
                                onGiftSent(receiverAccount, gift, 1, relationKey, SendGiftResult(), isBagTab)
                                onDismiss()
                            },
                            if (isRoom) {
                                "party_room"
                            } else {
                                "private_chat"
                            }
                        )
                    ) {
                        return@forEach
                    }
                }
                // The normal path passes inviteId as the key.
                doSend(inviteId)
        }
    }
    // true means the checks passed, not that any send succeeded; results arrive later through the
    // callbacks.
    return true
}

/**
 * Called for each combo tick from a gift cell. It forwards the tick to comboCallback first, then
 * stores the anchor, count and remaining time on the model, where the body reads them to place and
 * show the popup.
 */
internal fun updateCombo(
    comboCallback: ((Int, Long, ProductModel, List<Account?>) -> Unit)?,
    list: List<Account?>,
    model: SendGiftModel,
    anchorOffset: Offset,
    num: Int,
    dur: Long,
    product: ProductModel,
) {
    comboCallback?.invoke(num, dur, product, list)
    model.anchorOffset = anchorOffset
    model.comboNumber = num
    model.comboCountDown = dur
    // An arrow is added only when the remaining time is exactly 1800 ms. The body shows the popup
    // while more than 900 ms remain.
    if (model.comboCountDown == 1800L) {
        model.arrows.add(50)
        // The loop starts only when the new arrow is the only one in the list. While a loop is
        // running, later arrows join the list that loop already updates.
        if (model.arrows.size == 1) {
            // 每 6ms 将仍为正的箭头值减 2，直到全部移除
            model.viewModelScope.launch {
                // Runs in viewModelScope, so it outlives the popup. The body clears arrows when
                // the popup hides, which ends the loop at its next check. An arrow starting at 50
                // reaches 0 after 25 steps of at least 6 ms each and is dropped on the step after
                // that.
                while (true) {
                    if (model.arrows.isEmpty()) break
                    delay(6)
                    // A new list is built and swapped in, rather than changing entries while
                    // iterating over them.
                    val arrowsLeft = ArrayList<Int>()
                    model.arrows.forEach { start ->
                        if (start > 0) {
                            arrowsLeft.add(
                                start - 2
                            )
                        }
                    }
                    model.arrows.clear()
                    model.arrows.addAll(arrowsLeft)
                }
            }
        }
    }
}
