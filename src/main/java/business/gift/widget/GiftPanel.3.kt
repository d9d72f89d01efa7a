package business.gift.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.empty_place_holder_dark
import and.composeapp.generated.resources.give_away
import and.composeapp.generated.resources.leave_msg
import and.composeapp.generated.resources.long_press_combo

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import business.community.relation.isRelationTokenGift
import business.gift.localGiftPanelTheme
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.ProductModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.DashedCircularProgress
import library.widget.getLightThemeColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource
import platform.widget.ThumbnailNetImage

@Composable
private fun GiftPanelItem(
    scope: CoroutineScope,
    state: Int,
    anchorFansInfo: AnchorFansInfo,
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
    var comboCountDown by rememberSaveableMutableStateOf(0L)
    var comboNumber by rememberSaveableMutableStateOf(0)
    // This is only updated while the combo circle is composed, so a report made before that uses
    // the last recorded position.
    var anchorOffset by remember { mutableStateOf(Offset(0f, 0f)) }
    val relationTokenGift = isRelationTokenGift(gift)

    // A tap changes comboNumber, which restarts this effect: the pending delay is cancelled and
    // the countdown runs again from the reset value. Deselecting resets both values and ends the
    // countdown.
    LaunchedEffect(comboNumber, selected) {
        if (!selected) {
            comboCountDown = 0L
            comboNumber = 0
            return@LaunchedEffect
        }

        // Eased time points of the 30 countdown steps (60 ms per step before easing)
        val easing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)
        // Thirty steps of 60 units make 1800, the value a combo starts at. Easing the 31 points
        // makes steps near both ends longer and middle steps shorter, while the total stays 1800.
        val timeline = (0..30).map { easing.transform(it / 30f) * 30f * 60L }

        // This also runs on first composition and right after a finished combo sets comboNumber to
        // 0, so the overlay receives a zero report.
        if (comboCountDown == 0L) {
            comboNumber = 0
            onCombo(anchorOffset, comboNumber, comboCountDown)
            return@LaunchedEffect
        }

        // comboCountDown has to be a multiple of 60 from 60 to 1800, so idx - 1 stays within the
        // 31 points. For example, 1800 gives index 30, and the wait is timeline[30] -
        // timeline[29].
        val currentIndex = (comboCountDown / 60L).toInt()
        delay((timeline[currentIndex] - timeline[currentIndex - 1]).toLong())
        while (true) {
            comboCountDown -= 60L
            // Progress goes to onCombo only during the first 15 steps (1740 down to 900), after
            // the latest tap.
            if (comboCountDown >= 900L) {
                onCombo(anchorOffset, comboNumber, comboCountDown)
            }

            // The accumulated count is sent once, before comboNumber is cleared below, so the
            // whole combo goes out in one call.
            if (comboCountDown == 0L) {
                onSendGift(comboNumber)
            }

            if (comboCountDown == 0L) {
                comboNumber = 0
                onCombo(anchorOffset, comboNumber, comboCountDown)
                return@LaunchedEffect
            }

            val idx = (comboCountDown / 60L).toInt()
            delay((timeline[idx] - timeline[idx - 1]).toLong())
        }
    }

    // If the item leaves composition during a combo, the pending count is sent and the overlay is
    // cleared with a zero offset.
    DisposableEffect(Unit) {
        onDispose {
            if (comboNumber > 0) {
                onSendGift(comboNumber)
                onCombo(Offset(0f, 0f), 0, 0L)
            }
        }
    }

    val theme = localGiftPanelTheme.current

    // A nonzero countdown swaps the tile for the tappable combo circle.
    if (comboCountDown == 0L) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(107.dp)
                .noIndicationClickable {
                    // The first tap only selects the item. A tap on an already selected item acts
                    // on it.
                    if (!selected) {
                        onClick()
                        return@noIndicationClickable
                    }
                    if (isVoiceRoom) {
                        // When pair.first is set, the tap goes to onRecharge with pair.second
                        // instead of sending.
                        if (pair.first) {
                            onRecharge(pair.second)
                        } else if (relationTokenGift) {
                            onSendGift(number)
                        } else {
                            // The combo starts with the selected amount, but taps during the
                            // countdown add 1 each.
                            comboNumber += number
                            comboCountDown = 30 * 60L
                            onCombo(anchorOffset, comboNumber, comboCountDown)
                        }
                    } else if (canNote) {
                        onNoteClick()
                    }
                }
                .let { mod ->
                    if (isVoiceRoom) {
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
                        icon = gift.icon,
                        modifier = Modifier.fillMaxSize(),
                        fallbackImg = Res.drawable.empty_place_holder_dark,
                    )
                    // The expiry label is drawn over the icon only when formatting gives text.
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

                if (!selected) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // Corners at position 3 sit before the name. This row is hidden while
                        // selected, so those corners are hidden too.
                        gift.corners?.forEach { corner ->
                            if(corner.position == 3){
                                GiftCorner(corner)
                            }
                        }
                        Text(gift.name, color = theme.textPrimary, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        if (showCoinPriceAfterName) {
                            ResImage(
                                resource = Res.drawable.coin,
                                modifier = Modifier
                                    .padding(start = 6.dp)
                                    .size(12.dp)
                            )
                            Text(text = "${gift.price}",
                                modifier = Modifier.padding(start = 2.dp),
                                color = getLightThemeColor(),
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
                    Text(
                        hint,
                        modifier = Modifier.padding(start = 2.dp),
                        color = if (selected) theme.textPrimary else theme.textSecondary,
                        fontSize = 11.sp,
                    )
                }
            }

            // Positions 1 and 2 are overlaid on the tile corners. Position 3 is drawn in the name
            // row, and other positions are not drawn.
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

            // A gift with no extra data counts as bondType 0, so it gets no badge.
            val bondType = gift.giftExtra?.bondType ?: 0
            if (relationTokenGift && bondType in 1..4) {
                RelationGiftBondBadge(bondType, selected, Modifier.align(Alignment.TopEnd))
            }

            if (bagCount != null) {
                // Negative counts are shown as 0. A single digit gets a 16 dp circle: for example
                // 7 shows as a circle and 12 as a padded pill.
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

            if (selected) {
                // The bottom label reads "give away" in voice rooms and "leave message" otherwise.
                // It is shown only when the tap has an action.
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
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(107.dp)
                .onGloballyPositioned { coordinates ->
                    anchorOffset = coordinates.positionInWindow()
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Box(modifier = Modifier
                .graphicsLayer(clip = false)
                .fillMaxWidth()
                .aspectRatio(1.0f)
                .pointerInput(Unit) {
                    // Each tap during the countdown adds to the running combo
                    detectTapGestures {
                        scope.launch {
                            // Each tap on a relation token gift sends one at once, leaving the
                            // countdown untouched.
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
                // The dashes show the steps left out of 30: comboCountDown 900 gives 15.
                DashedCircularProgress(
                    30,
                    (comboCountDown / 60L).toInt(),
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxSize(),
                    strokeWidth = 3.dp,
                    color = getLightThemeColor(),
                )
                Box(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxSize()
                        .background(getLightThemeColor(), CircleShape)
                )
                ResImage(resource = Res.drawable.long_press_combo,
                    modifier = Modifier
                        .size(33.dp)
                        .align(Alignment.Center))
            }
        }
    }
}
