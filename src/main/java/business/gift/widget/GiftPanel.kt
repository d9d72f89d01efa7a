/*
 * Renders the gift picker pages of a gift panel: MallGiftPanel and BagGiftPanel each read items
 * from their own view model, filter them, settle which gift is selected and hand the list to the
 * generic GiftPanel grid, which draws every entry through GiftPanelItem. Every tap on a normal
 * cell goes through giftPanelItemClick. On an unselected item it only selects. On the selected one
 * with isVoiceRoom set, it checks coins or bag count and calls giftPanelItemCombo to start a
 * combo. While a combo runs, GiftPanelItem swaps its cell for a countdown button, counts further
 * taps and reports progress through onCombo; when the countdown reaches zero, or the cell leaves
 * composition with a count above zero, the accumulated count goes out through onSendGift. The
 * selection lives in the view model and is pushed outward by onSelect only while the panel is
 * active.
 */
package business.gift.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.guardian_point
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.gift.LocalGiftPanelTheme
import library.polymer.layout.EmptyLayoutIdle
import library.polymer.layout.rememberEmptyState
import library.widget.pager.DotsIndicator
import org.jetbrains.compose.resources.stringResource
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import business.model.bean.Corner
import library.extension.roundCornerShape
import library.widget.girlColor
import library.widget.themeColor
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.empty_place_holder_dark
import and.composeapp.generated.resources.give_away
import and.composeapp.generated.resources.leave_msg
import and.composeapp.generated.resources.long_press_combo
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import business.community.relation.isRelationTokenGift
import business.gift.LocalGiftPanelTheme
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.DashedCircularProgress
import library.widget.lightThemeColor
import library.widget.image.ResImage
import platform.widget.ThumbnailNetImage
import and.composeapp.generated.resources.number_coin
import and.composeapp.generated.resources.not_enough_gift
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.relation.matchesBondGiftFilter
import business.gift.SendGiftModel
import platform.util.currentTimeMillis
import platform.util.toast
import business.model.bean.BagGiftModel
import androidx.compose.foundation.layout.defaultMinSize
import library.widget.lightTextColor
import library.widget.themeColorPurple

const val countDownInterval = 60L

/** 礼物面板: 4 列网格
 *  isVoiceRoom=false: 每页 8 个礼物的分页网格, 顶部显示守护值提示, 底部显示页码指示器
 *  isVoiceRoom=true: 单个网格填满可用空间
 *  没有礼物时显示空态. */
@Composable
private fun <T : Any> GiftPanel(
    isVoiceRoom: Boolean,
    items: List<T>,
    intimacyValue: Int?,
    itemContent: @Composable (T) -> Unit,
) {
    val theme = LocalGiftPanelTheme.current
    if (items.isNotEmpty()) {
        if (!isVoiceRoom) {
            val list = items.toList()
            val size = list.size
            // 每页 8 个, 页数向上取整
            val state = rememberPagerState { (size + 7) / 8 }
            Column(Modifier.fillMaxWidth()) {
                Row(
                    Modifier.padding(top = 7.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(Res.string.guardian_point), color = theme.textHint, fontSize = 13.sp)
                    // The "+n" intimacy figure appears only for a non-null value; both panels take
                    // it from the selected gift's giftExtra, so it follows the selection.
                    intimacyValue?.let {
                        Text("+$it", color = theme.intimacyHint, fontSize = 13.sp)
                    }
                }
                // weight(1f) gives the pager whatever height the column has left after the hint
                // row and the dots indicator.
                HorizontalPager(
                    state,
                    Modifier
                        .padding(top = 7.dp)
                        .fillMaxWidth()
                        .weight(1f),
                ) { page ->
                    val pageItems = list.drop(page * 8).take(8)
                    LazyVerticalGrid(GridCells.Fixed(4), Modifier.fillMaxSize()) {
                        // Keys are the items' hashCode values, so items in one grid must hash
                        // differently, because lazy grids reject duplicate keys.
                        items(pageItems, key = { it.hashCode() }, contentType = { "gift" }) {
                            itemContent(it)
                        }
                    }
                }
                // The dots read pageCount and currentPage from the same pager state, so they move
                // as the user swipes.
                DotsIndicator(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 4.dp),
                    state.pageCount,
                    state.currentPage,
                    theme.pagerActive,
                    theme.pagerInactive,
                )
            }
        } else {
            val list = items.toList()
            // In this layout there is no pager: every item goes into one scrolling grid pinned to
            // the top of a box that fills the available space.
            Box(Modifier.fillMaxSize()) {
                LazyVerticalGrid(
                    GridCells.Fixed(4),
                    Modifier
                        .padding(top = 7.dp)
                        .fillMaxWidth()
                        .align(Alignment.TopStart),
                    verticalArrangement = Arrangement.Top,
                ) {
                    items(list, key = { it.hashCode() }) {
                        itemContent(it)
                    }
                }
            }
        }
    } else {
        // The empty placeholder is centred in a fixed-height box, 280 dp when isVoiceRoom is set
        // and 250 dp otherwise, so the sheet keeps a height even with no items.
        Box(
            Modifier
                .fillMaxWidth()
                .height(if (isVoiceRoom) 280.dp else 250.dp),
        ) {
            EmptyLayoutIdle(rememberEmptyState(), modifier = Modifier.align(Alignment.Center), isDark = theme.emptyIsDark)
        }
    }
}

/**
 * Draws one small corner label on a 2 dp rounded surface; the caller positions it, either inline
 * before the gift name or overlaid on the cell.
 */
@Composable
private fun GiftCorner(
    corner: Corner,
    modifier: Modifier = Modifier
) {
    // Corner type 1 uses the theme colour with a border; any other type uses the girl colour fill
    val isThemeStyle = corner.type == 1
    val textColor = if (isThemeStyle) themeColor else Color.White
    val shape = RoundedCornerShape(2.dp)
    // Both styles share the 2 dp radius and the same padding; only the type 1 style adds a 0.5 dp
    // themeColor outline over its translucent fill.
    val surfaceModifier = if (isThemeStyle) {
        modifier
            .roundCornerShape(Color(0x26FB9C21), 2.dp)
            .border(0.5.dp, themeColor, shape)
            .padding(horizontal = 2.dp, vertical = 1.dp)
    } else {
        modifier
            .roundCornerShape(girlColor, 2.dp)
            .padding(horizontal = 2.dp, vertical = 1.dp)
    }
    Text(
        text = corner.text,
        modifier = surfaceModifier,
        color = textColor,
        fontSize = 8.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Draws the bond label for a relation token gift, with a background rounded only at top-end and
 * bottom-start.
 */
@Composable
private fun RelationGiftBondBadge(
    bondType: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // A bond type outside 1..4 returns before anything is drawn, so unknown types show no badge;
    // GiftPanelItem also calls this only for 1..4.
    val label = when (bondType) {
        1 -> "CP"
        2 -> "闺蜜"
        3 -> "陪伴"
        4 -> "兄弟"
        else -> return
    }
    // Type 1 falls to the else colour, the same one any type outside 2..4 would get.
    val bondColor = when (bondType) {
        2 -> Color(0xFFFF5A9B)
        3 -> Color(0xFFFF9A3D)
        4 -> Color(0xFF6BA3FF)
        else -> Color(0xFFFF4D6A)
    }
    // A selected badge is scaled up around its top-end corner
    val badgeModifier = remember(selected) {
        Modifier.graphicsLayer {
            if (selected) {
                scaleX = 1.2f
                scaleY = 1.2f
                transformOrigin = TransformOrigin(1f, 0f)
            }
        }
    }
    Text(
        text = label,
        modifier = modifier
            .then(badgeModifier)
            .background(
                color = bondColor,
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 4.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 4.dp,
                ),
            )
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 8.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Draws one gift cell, 107 dp tall, in one of two forms: the normal card while comboCountDown is
 * zero, and the round combo button otherwise. The countdown and combo count are local state of
 * this cell; a LaunchedEffect ticks the countdown down and sends the combo total through
 * onSendGift when it reaches zero.
 */
@Composable
private fun GiftPanelItem(
    scope: CoroutineScope,
    state: Int,
    anchorFansInfo: AnchorFansInfo?,
    gift: ProductModel,
    selected: Boolean,
    canNote: Boolean,
    hint: String,
    onClick: () -> Unit,
    onNoteClick: () -> Unit,
    onSendGift: (Int) -> Boolean,
    isVoiceRoom: Boolean,
    number: Int,
    pair: Pair<Boolean, Int>,
    onCombo: (Offset, Int, Long) -> Unit,
    onRecharge: (Int) -> Unit,
    expireAt: Long = 0L,
    showCoinPriceAfterName: Boolean = false,
    bagCount: Int? = null,
) {
    // comboCountDown holds the remaining combo time in steps of 60: a combo start or a new tap
    // sets 1800, which is 30 steps, and it is zero whenever no combo runs.
    val comboCountDownState = rememberSaveableMutableStateOf(0L)
    var comboCountDown by comboCountDownState
    val comboNumberState = rememberSaveableMutableStateOf(0)
    var comboNumber by comboNumberState
    // Window position of the combo button, written by onGloballyPositioned in the combo layout and
    // sent with every onCombo call; it starts at the origin.
    val anchorOffsetState = remember { mutableStateOf(Offset(0f, 0f)) }
    var anchorOffset by anchorOffsetState
    val relationTokenGift = gift.isRelationTokenGift()

    // Restarts whenever comboNumber or selected changes, so each new tap, which bumps comboNumber
    // and resets the countdown to 1800, starts the tick sequence from the top; losing the
    // selection clears the combo without sending anything.
    LaunchedEffect(comboNumber, selected) {
        if (!selected) {
            comboCountDown = 0L
            comboNumber = 0
            return@LaunchedEffect
        }

        // Eased time points of the 30 countdown steps (60 ms per step before easing)
        val easing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)
        // The eased curve is flat at both ends, so ticks come quickly near the start and end of
        // the countdown and slowly in the middle; the 30 gaps add up to timeline[30] −
        // timeline[0], about 1800 ms.
        val timeline = (0..30).map { easing.transform(it / 30f) * 30f * 60L }

        // With no running countdown this run only clears the count and reports the reset; it also
        // catches the restart that follows when this effect itself sets comboNumber to 0.
        if (comboCountDown == 0L) {
            comboNumber = 0
            onCombo(anchorOffset, comboNumber, comboCountDown)
            return@LaunchedEffect
        }

        // Example: after a tap, 1800 / 60 = 30, so the first wait is timeline[30] − timeline[29].
        // The countdown is only ever set to 0 or 1800 and lowered by 60, so the index stays within
        // 1..30.
        val currentIndex = (comboCountDown / 60L).toInt()
        delay((timeline[currentIndex] - timeline[currentIndex - 1]).toLong())
        while (true) {
            comboCountDown -= 60L
            // Progress is reported only while at least 900 remains, that is, for the first 15 of
            // the 30 ticks (1740 down to 900); later ticks only shrink the local dashed ring.
            if (comboCountDown >= 900L) {
                onCombo(anchorOffset, comboNumber, comboCountDown)
            }

            // At zero, the whole accumulated count goes out in a single onSendGift call.
            if (comboCountDown == 0L) {
                onSendGift(comboNumber)
            }

            // Setting comboNumber to 0 changes an effect key, so after this return the effect runs
            // again and takes the zero branch above, reporting the reset once more.
            if (comboCountDown == 0L) {
                comboNumber = 0
                onCombo(anchorOffset, comboNumber, comboCountDown)
                return@LaunchedEffect
            }

            // Example: at 1200 the next wait is timeline[20] − timeline[19].
            val idx = (comboCountDown / 60L).toInt()
            delay((timeline[idx] - timeline[idx - 1]).toLong())
        }
    }

    // Keyed on Unit, so it is set up once per cell; on disposal it reads the current combo count
    // from state, so a combo cut short by the cell leaving composition is still sent and the
    // overlay is cleared with zeroed arguments.
    DisposableEffect(Unit) {
        onDispose {
            if (comboNumber > 0) {
                onSendGift(comboNumber)
                onCombo(Offset(0f, 0f), 0, 0L)
            }
        }
    }

    val theme = LocalGiftPanelTheme.current

    // The normal card is shown only while no countdown runs; the combo layout replaces it at the
    // same 107 dp height.
    if (comboCountDown == 0L) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(107.dp)
                .noIndicationClickable {
                    // The first tap only selects the item. A tap on an already selected item acts
                    // on it: in a voice room it checks the bag count or the balance and starts a combo.
                    giftPanelItemClick(
                        selected, isVoiceRoom, pair, number, gift, onRecharge, canNote, onNoteClick, onClick,
                        relationTokenGift, onSendGift, onCombo, comboCountDownState, comboNumberState, anchorOffsetState,
                    )
                }
                .let { mod ->
                    if (isVoiceRoom) {
                        // With isVoiceRoom set, a selected cell gets a border and a fill;
                        // otherwise only the fill changes.
                        mod.border(0.5.dp, color = if (selected) theme.selectedGiftBorder else Color.Transparent, shape = RoundedCornerShape(7.dp))
                            .background(if (selected) theme.selectedGiftBgRoom else Color.Transparent, shape = RoundedCornerShape(7.dp))
                    } else {
                        mod.background(
                            if (selected) theme.selectedGiftBg else Color.Transparent,
                            RoundedCornerShape(7.dp)
                        )
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .padding(top = 3.dp)
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(modifier = Modifier.size(56.dp), contentAlignment = Alignment.Center) {
                    ThumbnailNetImage(
                        model = gift.icon,
                        modifier = Modifier.fillMaxSize(),
                        placeholder = Res.drawable.empty_place_holder_dark,
                    )
                    // The expiry badge appears only for a positive expireAt that still lies in the
                    // future; mall items use the default 0 and never show it.
                    formatBagGiftExpireText(expireAt)?.let { bagExpireText ->
                        Text(
                            text = bagExpireText,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 2.dp)
                                .background(Color(0x99FFFFFF), RoundedCornerShape(8.dp))
                                .padding(horizontal = 4.dp, vertical = 1.dp),
                            color = Color(0xFF333333),
                            fontSize = 9.sp,
                            maxLines = 1,
                        )
                    }
                }

                // Only unselected cells show the name row; corners with position 3 are drawn
                // inline before the name.
                if (!selected) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        gift.corners?.forEach { corner ->
                            if(corner.position == 3){
                                GiftCorner(corner)
                            }
                        }
                        Text(gift.name, color = theme.textPrimary, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        // Neither panel in this file sets showCoinPriceAfterName, so the coin and
                        // price after the name stay off there.
                        if (showCoinPriceAfterName) {
                            ResImage(
                                res = Res.drawable.coin,
                                modifier = Modifier
                                    .padding(start = 6.dp)
                                    .size(12.dp)
                            )
                            Text(text = "${gift.price}",
                                modifier = Modifier.padding(start = 2.dp),
                                color = lightThemeColor,
                                fontSize = 11.sp,
                                maxLines = 1)
                        }
                    }
                }

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // hint is the formatted price line from the caller; it switches to the primary
                    // text colour on selection.
                    Text(
                        hint,
                        modifier = Modifier.padding(start = 2.dp),
                        color = if (selected) theme.textPrimary else theme.textSecondary,
                        fontSize = 11.sp,
                    )
                }
            }

            // Corners at position 1 sit at the top-start and position 2 at the top-end; position 3
            // was drawn inline with the name above, and any other position is ignored.
            gift.corners?.forEach { corner ->
                when (corner.position) {
                    1 -> GiftCorner(corner, Modifier.padding(start = 10.dp, top = 5.dp))
                    2 -> GiftCorner(
                        corner,
                        Modifier
                            .padding(top = 15.dp, end = 10.dp)
                            .align(Alignment.TopEnd)
                    )
                    else -> {}
                }
            }

            // A missing giftExtra counts as bond type 0, which fails the 1..4 check, so no badge
            // appears.
            val bondType = gift.giftExtra?.bondType ?: 0
            if (relationTokenGift && bondType in 1..4) {
                RelationGiftBondBadge(bondType, selected, Modifier.align(Alignment.TopEnd))
            }

            if (bagCount != null) {
                // Negative counts display as 0. Example: 5 is a single digit and gets a fixed 16
                // dp circle, while 12 gets a padded pill with 8 dp corners.
                val countText = bagCount.coerceAtLeast(0).toString()
                val singleDigit = countText.length == 1
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 2.dp, top = 2.dp)
                        .background(ColorA(0x636363), if (singleDigit) CircleShape else RoundedCornerShape(8.dp))
                        .then(
                            if (singleDigit) Modifier.size(16.dp)
                            else Modifier.padding(horizontal = 3.dp, vertical = 2.dp)
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        countText,
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // The bottom strip appears only on the selected cell: with isVoiceRoom set it always
            // reads give_away; otherwise it shows leave_msg, and only if notes are allowed.
            if (selected) {
                if (isVoiceRoom || canNote) {
                    Text(
                        text = stringResource(if (isVoiceRoom) Res.string.give_away else Res.string.leave_msg),
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth()
                            .background(theme.sendButtonBg, RoundedCornerShape(bottomStart = 7.dp, bottomEnd = 7.dp))
                            .padding(vertical = 4.dp),
                        color = theme.sendButtonText,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    } else {
        // In the combo layout the cell becomes a round button; its window position is recorded on
        // every layout pass so that each onCombo call carries it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(107.dp)
                .onGloballyPositioned { coordinates ->
                    anchorOffset = coordinates.positionInWindow()
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // aspectRatio(1f) makes the circle as tall as the cell is wide.
            Box(modifier = Modifier
                .graphicsLayer(clip = false)
                .fillMaxWidth()
                .aspectRatio(1.0f)
                .pointerInput(Unit) {
                    // Each tap during the countdown adds to the running combo
                    detectTapGestures {
                        // Taps run in the passed scope, which is the view model scope for mall
                        // items. Relation token gifts skip counting and send one gift per tap.
                        // Other gifts add one and reset the countdown to 1800, which restarts the
                        // tick effect through its comboNumber key.
                        scope.launch {
                            if (relationTokenGift) {
                                onSendGift(1)
                                return@launch
                            }
                            comboNumber += 1
                            comboCountDown = 30 * 60L
                            onCombo(anchorOffset, comboNumber, comboCountDown)
                        }
                    }
                }
                .background(Color(0x42FCCA00), CircleShape), contentAlignment = Alignment.TopStart) {
                // The ring has 30 dashes and shows the remaining steps; for example, 1200 / 60
                // lights 20 of 30.
                DashedCircularProgress(
                    30,
                    (comboCountDown / 60L).toInt(),
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxSize(),
                    strokeWidth = 3.dp,
                    color = lightThemeColor,
                )
                Box(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxSize()
                        .background(lightThemeColor, CircleShape)
                )
                ResImage(res = Res.drawable.long_press_combo,
                    modifier = Modifier
                        .size(33.dp)
                        .align(Alignment.Center))
            }
        }
    }
}

/**
 * 连击：[enable] 时只发送 0；否则发送 -1 成功后重置倒计时、计数加一并回调 [onCombo]。
 */
internal fun giftPanelItemCombo(
    enable: Boolean,
    onSendGift: (num: Int) -> Boolean,
    onCombo: (offsetPx: Offset, num: Int, timeLeft: Long) -> Unit,
    comboTimeLeft: MutableState<Long>,
    comboCount: MutableState<Int>,
    comboPosition: MutableState<Offset>,
) {
    // enable carries the relation-token flag from the caller; such gifts get a single
    // onSendGift(0) call and never enter a countdown.
    if (enable) {
        onSendGift(0)
        return
    }
    // Only a true result from onSendGift(-1) starts the countdown at 1800 (30 steps of 60) and
    // bumps the count, for example from 0 to 1 on the first combo tap.
    if (onSendGift(-1)) {
        comboTimeLeft.value = 1800L
        comboCount.value = comboCount.value + 1
        // The position sent is whatever the cell last recorded; before the combo layout has ever
        // been laid out it is still the origin.
        onCombo(comboPosition.value, comboCount.value, comboTimeLeft.value)
    }
}

/**
 * Routes a tap on a normal card. Callers pass selected as inCombo, isVoiceRoom as canCombo, the
 * (is-bag, coins or count) pair as sendGift and the relation-token flag as enable. Example for a
 * mall gift priced 100: a tap on the selected cell with isVoiceRoom set and 80 coins calls
 * onRecharge(100); with 120 coins it starts a combo.
 */
private fun giftPanelItemClick(
    inCombo: Boolean,
    canCombo: Boolean,
    sendGift: Pair<Boolean, Number>,
    bagGiftCount: Int,
    item: ProductModel,
    onRecharge: (price: Int) -> Unit,
    canNote: Boolean,
    onNote: () -> Unit,
    onClick: () -> Unit,
    enable: Boolean,
    onSendGift: (num: Int) -> Boolean,
    onCombo: (offsetPx: Offset, num: Int, timeLeft: Long) -> Unit,
    comboTimeLeft: MutableState<Long>,
    comboCount: MutableState<Int>,
    comboPosition: MutableState<Offset>,
) {
    if (inCombo && canCombo) {
        if (if (sendGift.first) {  // 背包礼物
                bagGiftCount >= 1
            } else {  // 商城礼物
                sendGift.second.toInt() >= item.price
            }
        ) {  // 连击点击
            giftPanelItemCombo(
                enable = enable,
                onSendGift = onSendGift,
                onCombo = onCombo,
                comboTimeLeft = comboTimeLeft,
                comboCount = comboCount,
                comboPosition = comboPosition,
            )
        } else {  // 数量或余额不足
            // The bag panel also passes a toast as onRecharge, but the bag branch shows the toast
            // directly and never reaches onRecharge.
            if (sendGift.first) {
                toast(Res.string.not_enough_gift)
            } else {
                onRecharge(item.price)
            }
        }
    } else if (!canCombo && inCombo) {
        // A selected item without isVoiceRoom can only open the note flow, and the tap does
        // nothing when notes are off.
        if (canNote) {
            onNote()
        }
    } else { // 正常选择礼物
        onClick()
    }
}

/**
 * 用于背包礼物栏：基于 [expireAt] 动态计算剩余时间，返回“x天后到期 / y小时后到期 / 即将到期”。
 * 未设置或已过期返回 null（即不显示）。
 */
private fun formatBagGiftExpireText(expireAt: Long): String? {
    // expireAt is compared with currentTimeMillis, so it is a millisecond timestamp; 0 or a
    // negative value, such as the -1 preview cell, means no badge.
    if (expireAt <= 0L) return null
    val left = expireAt - currentTimeMillis()
    if (left <= 0L) return null
    // Example: 3 h 10 min left is under a day but at least an hour, and integer division gives
    // "3小时后到期"; 47 h gives "1天后到期"; anything under an hour reads "即将到期".
    return when {
        left >= 24 * 60 * 60 * 1000L -> "${left / (24 * 60 * 60 * 1000L)}天后到期"
        left >= 60 * 60 * 1000L -> "${left / (60 * 60 * 1000L)}小时后到期"
        else -> "即将到期"
    }
}

/**
 * 商城礼物面板：按 [filterBondType] 过滤礼物列表，并同步选中的礼物。
 */
@Composable
fun MallGiftPanel(
    isActive: Boolean,
    sendGiftModel: SendGiftModel,
    state: Int,
    anchorFansInfo: AnchorFansInfo?,
    subType: Int,
    defaultGiftId: String?,
    canNote: Boolean,
    filterBondType: Int = 0,
    onSelect: (item: ProductModel) -> Unit,
    onNoteClick: (item: ProductModel) -> Unit,
    onSendGift: (num: Int) -> Boolean,
    onCombo: (offsetPx: Offset, num: Int, timeLeft: Long) -> Unit,
    onRecharge: (price: Int) -> Unit,
) {
    // subType 4 turns on both the single-grid layout and the combo tap handling, through the
    // isVoiceRoom parameters of GiftPanel and GiftPanelItem.
    val showBagGift = subType == 4
    // Example: state 0 gives 6, state 3 gives 8, and state 1 with subType 4 gives 4.
    val businessLine = when (state) {
        0 -> 6
        3 -> 8
        else -> subType
    }
    // The view model is keyed by state, so each state value keeps its own item list and selection.
    val model: MallGiftPanelModel = viewModel(key = "$state") {
        MallGiftPanelModel(state, businessLine, defaultGiftId)
    }

    // 对外发射选中礼物
    LaunchedEffect(isActive) {
        // The effect restarts on isActive, so going inactive cancels the collection and only the
        // active panel reports selections. On activation, snapshotFlow first emits the current
        // value, so the existing selection is reported at once.
        if (!isActive) return@LaunchedEffect
        snapshotFlow {
            model.selectedGift
        }.collect {
            if (it != null) onSelect(it)
        }
    }
    // Filtering runs on every recomposition against the model's current items.
    val visibleGifts = model.items.filter { it.matchesBondGiftFilter(filterBondType) }
    var selected = model.selectedGift
    // Example: if a new bond filter hides the stored selection, the first visible gift is shown as
    // selected in this pass and the effect below writes it back to the model; with nothing visible
    // the selection is null.
    if (selected == null || visibleGifts.none { item -> item.id == selected?.id }) {
        selected = visibleGifts.firstOrNull()
    }

    // Re-checks whenever the filter, the resolved id or the visible count changes, and writes to
    // the model only when the ids differ.
    LaunchedEffect(filterBondType, selected?.id, visibleGifts.size) {
        if (model.selectedGift?.id != selected?.id) {
            model.selectedGift = selected
        }
    }

    GiftPanel(
        showBagGift,
        visibleGifts,
        selected?.giftExtra?.intimacy,
    ) {
        // For mall items the number argument is the price and the pair carries the coin balance,
        // which giftPanelItemClick compares with that price.
        GiftPanelItem(
            model.viewModelScope,
            state,
            anchorFansInfo,
            it,
            selected?.id == it.id,
            canNote,
            stringResource(Res.string.number_coin, it.price),
            {
                // Before the selection moves to another gift, any combo count still held in
                // sendGiftModel is sent and the overlay is cleared with zeroed arguments.
                if (sendGiftModel.comboNumber != 0) {
                    onSendGift(sendGiftModel.comboNumber)
                    onCombo(Offset.Zero, 0, 0)
                }
                model.selectedGift = it
            },
            { onNoteClick(it) },
            onSendGift,
            showBagGift,
            it.price,
            false to sendGiftModel.coins,
            onCombo,
            onRecharge,
        )
    }
}

// Bag gift picker: binds the bag items to their view model, filters them and keeps the
// selection within the filtered list.
@Composable
fun BagGiftPanel(
    isActive: Boolean,
    scope: CoroutineScope,
    sendGiftModel: SendGiftModel,
    subType: Int,
    accountId: String,
    defaultGiftId: String,
    canNote: Boolean,
    bagFilterMode: Int = 0,
    filterBondType: Int = 0,
    onSelect: (BagGiftModel<ProductModel>) -> Unit,
    onNoteClick: (BagGiftModel<ProductModel>) -> Unit,
    onSendGift: (Int) -> Boolean,
    onCombo: (Offset, Int, Long) -> Unit
) {
    // As in the mall panel, subType 4 selects the single-grid, combo-enabled layout.
    val isRoomQuickEntry = subType == 4
    // Created without a key, so the store hands back one bag model for this class even if subType,
    // accountId or defaultGiftId change later.
    val bagGiftPanelModel: BagGiftPanelModel =
        viewModel {
            BagGiftPanelModel(
                subType,
                accountId,
                defaultGiftId,
            )
        }
    // While this panel is composed, sendGiftModel forwards each consumed bag gift id and amount to
    // consumeGift; the hook is cleared on dispose or when sendGiftModel changes.
    DisposableEffect(sendGiftModel) {
        sendGiftModel.onBagGiftConsumed = { bagGiftId, amount ->
            bagGiftPanelModel.consumeGift(bagGiftId, amount.toInt())
        }
        onDispose {
            sendGiftModel.onBagGiftConsumed = null
        }
    }
    // Same gating as the mall panel: only while active is the selection reported through onSelect.
    LaunchedEffect(isActive) {
        if(!isActive) return@LaunchedEffect
        snapshotFlow {
            bagGiftPanelModel.selectedGift
        }.collect {
            it?.let(onSelect)
        }
    }

    val filteredItems =
        bagGiftPanelModel.items.filter { item ->
            val product = item.productInfo
            // An item without productInfo passes the bond filter but fails mode 1, since mode 1
            // needs a product that is a relation token gift.
            val bondMatches = product == null || product.matchesBondGiftFilter(filterBondType)
            // Mode 1 keeps only relation token gifts
            val modeMatches =
                bagFilterMode != 1 ||
                    (product != null && product.isRelationTokenGift())
            bondMatches && modeMatches
        }
    // The model's selection is displayed only if it survives both filters; otherwise the first
    // filtered item is used, or null for an empty list.
    val displaySelected =
        bagGiftPanelModel.selectedGift?.takeIf { selected ->
            filteredItems.any { item -> item.id == selected.id }
        } ?: filteredItems.firstOrNull()

    // Writes the displayed choice back only when its id differs from the model's current
    // selection.
    LaunchedEffect(bagFilterMode, filterBondType, displaySelected?.id, filteredItems.size) {
        val currentSelection = bagGiftPanelModel.selectedGift
        when {
            currentSelection?.id != displaySelected?.id ->
                bagGiftPanelModel.selectedGift = displaySelected
        }
    }

    GiftPanel(
        isRoomQuickEntry,
        filteredItems,
        displaySelected?.productInfo?.giftExtra?.intimacy
    ) {giftModel->
        val product = giftModel.productInfo?:return@GiftPanel
        // Every bag cell passes 3 as state and no fans info. The bag count goes both into number
        // and into the (true, count) pair, so combo taps need a count of at least 1. The recharge
        // callback only shows the not-enough toast.
        GiftPanelItem(
            scope,
            3,
            null,
            product,
            displaySelected?.id == giftModel.id,
            canNote,
            stringResource(Res.string.number_coin, product.price),
            {
                // As in the mall panel, a pending combo count is sent and the overlay cleared
                // before the new bag gift is selected.
                if (sendGiftModel.comboNumber != 0) {
                    onSendGift(sendGiftModel.comboNumber)
                    onCombo(Offset.Zero, 0, 0)
                }
                bagGiftPanelModel.selectedGift = giftModel
            },
            { onNoteClick(giftModel) },
            onSendGift,
            isRoomQuickEntry,
            giftModel.count,
            true to giftModel.count,
            onCombo,
            { _ ->
                toast(Res.string.not_enough_gift)
            },
            giftModel.expireAt,
            bagCount = giftModel.count
        )
    }
}

/**
 * Draws a bag gift cell from plain values: a grey box in the icon slot, the same expiry badge rule
 * as GiftPanelItem, an always-visible purple count badge and, when selected, a fixed give strip.
 */
@Composable
private fun BagGiftExpirePreviewCell(
    name: String,
    priceText: String,
    count: Int,
    expireAt: Long,
    selected: Boolean = false,
) {
    val borderColor = if (selected) ColorA(0x2F333E) else Color.Transparent
    val backgroundColor = if (selected) ColorA(0x23232C) else Color.Transparent
    val expireText = formatBagGiftExpireText(expireAt)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(107.dp)
            .border(0.5.dp, borderColor, RoundedCornerShape(7.dp))
            .background(backgroundColor, RoundedCornerShape(7.dp))
            .padding(top = 3.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.size(56.dp),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ColorA(0x3A3A48), RoundedCornerShape(6.dp))
                )
                if (expireText != null) {
                    Text(
                        text = expireText,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 2.dp)
                            .background(Color(0x99FFFFFF), RoundedCornerShape(8.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                        color = Color(0xFF333333),
                        fontSize = 9.sp,
                        maxLines = 1,
                    )
                }
            }

            if (!selected) {
                Text(
                    text = name,
                    color = Color.White,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Text(
                text = priceText,
                color = if (selected) Color.White else lightTextColor,
                fontSize = 11.sp,
                modifier = Modifier.padding(start = 2.dp),
            )
        }

        // defaultMinSize keeps one-digit counts at least 16 dp square, while longer numbers widen
        // with the padding.
        Text(
            text = count.toString(),
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 2.dp, top = 2.dp)
                .background(themeColorPurple, CircleShape)
                .defaultMinSize(16.dp, 16.dp)
                .padding(horizontal = 4.dp, vertical = 1.dp),
        )

        if (selected) {
            Text(
                text = "赠送",
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(themeColorPurple, RoundedCornerShape(bottomStart = 7.dp, bottomEnd = 7.dp))
                    .padding(vertical = 4.dp),
            )
        }
    }
}

// Preview row of bag gift cells: expiring in 7 days, in 3 hours, in 20 minutes, and never (-1).
@Composable
private fun PreviewBagGiftExpire() {
    // All four cells share one "now", so their expiry texts come from the same instant; the -1
    // cell gets null from formatBagGiftExpireText and shows no badge.
    val now = currentTimeMillis()
    Row(
        modifier = Modifier
            .background(ColorA(0x1A1A22))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            BagGiftExpirePreviewCell("告白花束", "10咩币", 59, now + 7L * 24 * 3600 * 1000)
        }
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            BagGiftExpirePreviewCell("星空礼盒", "10咩币", 59, now + 3L * 3600 * 1000, true)
        }
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            BagGiftExpirePreviewCell("甜心巧克力", "10咩币", 59, now + 20L * 60 * 1000)
        }
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            BagGiftExpirePreviewCell("永久礼物", "10咩币", 59, -1L)
        }
    }
}
