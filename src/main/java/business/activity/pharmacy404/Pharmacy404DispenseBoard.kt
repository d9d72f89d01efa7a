/*
 * Draws a dispensing board: five ingredient cards (X top centre, A and B upper sides, C and D
 * lower sides), a central ball image, and four corner connector lines plus one top line, each of
 * which fades in while its slot is selected. Every layer is a full-width BoardPinned stacked in
 * one Box. Each layer is pushed down by a design offset scaled to the board width and placed
 * sideways by Row weights that add up to the 375-unit design width. An optional one-shot SVGA
 * plays over the ball, and a flag remembered per URL makes sure the finish callback runs once
 * whether the user taps or the animation ends. Preview composables at the end show the board and
 * single cards with sample data.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_stoste_off
import and.composeapp.generated.resources.bg_404_stoste_on
import and.composeapp.generated.resources.ic_404_melt_ball
import and.composeapp.generated.resources.ic_404_stoste_A
import and.composeapp.generated.resources.ic_404_stoste_B
import and.composeapp.generated.resources.ic_404_stoste_C
import and.composeapp.generated.resources.ic_404_stoste_D
import and.composeapp.generated.resources.ic_404_stoste_X
import and.composeapp.generated.resources.line_404_left_bottom
import and.composeapp.generated.resources.line_404_left_top
import and.composeapp.generated.resources.line_404_right_bottom
import and.composeapp.generated.resources.line_404_right_top
import and.composeapp.generated.resources.line_404_top
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.util.log
import platform.widget.SvgaOnce
import org.jetbrains.compose.ui.tooling.preview.Preview

/** 出药板：容器按 375×350 设计比例撑满可用宽度，内部 weight+aspectRatio 自适应 */
@Composable
fun Pharmacy404DispenseBoard(
    slots: List<Pharmacy404StosteSlot>,
    modifier: Modifier = Modifier,
    onSlotClick: (Pharmacy404StosteId) -> Unit = {},
    /** 出药一次性 SVGA 动画地址；为空时不展示 */
    composeAnimPlayUrl: String? = null,
    onComposeAnimFinish: () -> Unit = {},
    stosteAModifier: Modifier = Modifier,
    stosteBModifier: Modifier = Modifier,
) {
    // Slots are looked up by id, so list order does not matter. associateBy keeps the last slot
    // when ids repeat. A missing id hides that card and its line.
    val byId = slots.associateBy { it.id }
    // 动画结束标记：点融化球跳过或播完只回调一次
    val skipAnimMarkedUrl = remember(composeAnimPlayUrl) { mutableStateOf(false) }

    // Height follows width at 375:350; for example, a 300dp wide board is 280dp tall. Box draws
    // children in order, so lines sit under the ball and the ball sits under the cards.
    Box(modifier.fillMaxWidth().aspectRatio(DispenseBoardAspect)) {
        // Top line centred over the ball: each spacer is 97.5 + 90 − 11 = 176.5 units, and 176.5 +
        // 22 + 176.5 = 375. At a 375dp width it is 22dp wide and starts at x = 176.5dp.
        BoardPinned(TopLineTopDp) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Spacer(Modifier.weight(BallSideWeight + BallWeight / 2f - LineTopWeight / 2f))
                DispenseBoardLine(
                    resource = Res.drawable.line_404_top,
                    visible = lineVisible(byId, Pharmacy404StosteId.X),
                    modifier = Modifier.weight(LineTopWeight).aspectRatio(LineTopAspect),
                )
                Spacer(Modifier.weight(BallSideWeight + BallWeight / 2f - LineTopWeight / 2f))
            }
        }
        // Line for A starts 91.5 units from the left and is 51 units wide. The trailing spacer
        // takes the remaining 232.5, so the row still sums to 375.
        BoardPinned(LineAbTopDp) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Spacer(Modifier.weight(LineCornerStartWeight))
                DispenseBoardLine(
                    resource = Res.drawable.line_404_left_top,
                    visible = lineVisible(byId, Pharmacy404StosteId.A),
                    modifier = Modifier.weight(LineCornerWeight).aspectRatio(LineCornerAspect),
                )
                Spacer(Modifier.weight(DesignWidth - LineCornerStartWeight - LineCornerWeight))
            }
        }
        // Mirror of the A line for B: the spacers swap sides, so the line ends 91.5 units from the
        // right edge.
        BoardPinned(LineAbTopDp) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Spacer(Modifier.weight(DesignWidth - LineCornerStartWeight - LineCornerWeight))
                DispenseBoardLine(
                    resource = Res.drawable.line_404_right_top,
                    visible = lineVisible(byId, Pharmacy404StosteId.B),
                    modifier = Modifier.weight(LineCornerWeight).aspectRatio(LineCornerAspect),
                )
                Spacer(Modifier.weight(LineCornerStartWeight))
            }
        }
        // The C and D lines use the same horizontal split as A and B but sit lower, at 170 design
        // units.
        BoardPinned(LineCdTopDp) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Spacer(Modifier.weight(LineCornerStartWeight))
                DispenseBoardLine(
                    resource = Res.drawable.line_404_left_bottom,
                    visible = lineVisible(byId, Pharmacy404StosteId.C),
                    modifier = Modifier.weight(LineCornerWeight).aspectRatio(LineCornerAspect),
                )
                Spacer(Modifier.weight(DesignWidth - LineCornerStartWeight - LineCornerWeight))
            }
        }
        BoardPinned(LineCdTopDp) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Spacer(Modifier.weight(DesignWidth - LineCornerStartWeight - LineCornerWeight))
                DispenseBoardLine(
                    resource = Res.drawable.line_404_right_bottom,
                    visible = lineVisible(byId, Pharmacy404StosteId.D),
                    modifier = Modifier.weight(LineCornerWeight).aspectRatio(LineCornerAspect),
                )
                Spacer(Modifier.weight(LineCornerStartWeight))
            }
        }
        // Ball row: 97.5 + 180 + 97.5 = 375, so the ball is centred and takes 180/375 of the
        // width. It is drawn after the lines and covers them where they overlap.
        BoardPinned(BallTopDp) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Spacer(Modifier.weight(BallSideWeight))
                BoxWithConstraints(
                    modifier = Modifier.weight(BallWeight).aspectRatio(MeltBallAspect),
                    contentAlignment = Alignment.Center,
                ) {
                    // The static ball image is stretched to the box, whose shape comes from
                    // MeltBallAspect.
                    ResImage(
                        res = Res.drawable.ic_404_melt_ball,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds,
                    )
                    // A null or blank URL shows no animation and never calls onComposeAnimFinish.
                    if (!composeAnimPlayUrl.isNullOrBlank()) {
                        // key throws away and restarts the SVGA subtree when the URL changes. The
                        // remember(composeAnimPlayUrl) flag also resets to false then, so each new
                        // URL gets its own single finish callback.
                        key(composeAnimPlayUrl) {
                            // requiredSize ignores the ball box's constraints and lays out a
                            // square twice the ball width, centred by contentAlignment. For
                            // example, a 180dp ball gives a 360dp area, and a tap anywhere in it
                            // skips the animation.
                            val tapBallModifier = Modifier
                                .requiredSize(maxWidth * 2f)
                                .noIndicationClickable {
                                    finishComposeAnim(
                                        url = composeAnimPlayUrl,
                                        onFinish = onComposeAnimFinish,
                                        markedUrl = skipAnimMarkedUrl,
                                        reason = "tap_skip",
                                    )
                                }
                            // The SVGA uses the same modifier, so its drawing area is also the tap
                            // area. Both the tap and the natural end go through finishComposeAnim,
                            // and whichever fires first wins.
                            SvgaOnce(
                                url = composeAnimPlayUrl,
                                modifier = tapBallModifier,
                                onFinish = {
                                    finishComposeAnim(
                                        url = composeAnimPlayUrl,
                                        onFinish = onComposeAnimFinish,
                                        markedUrl = skipAnimMarkedUrl,
                                        reason = "svga_onFinish",
                                    )
                                },
                            )
                        }
                    }
                }
                Spacer(Modifier.weight(BallSideWeight))
            }
        }

        // Cards are drawn only for slots that are present. X is pinned at the very top and centred
        // on the ball: 151.5 + 72 + 151.5 = 375.
        byId[Pharmacy404StosteId.X]?.let { slotX ->
            BoardPinned(0f) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(Modifier.weight(BallSideWeight + BallWeight / 2f - CardWeight / 2f))
                    Pharmacy404StosteCard(
                        slot = slotX,
                        modifier = Modifier.weight(CardWeight).aspectRatio(StosteCardAspect),
                        onClick = { onSlotClick(slotX.id) },
                    )
                    Spacer(Modifier.weight(BallSideWeight + BallWeight / 2f - CardWeight / 2f))
                }
            }
        }
        // A sits 25.5 units from the left edge at design height 64. The caller's stosteAModifier
        // is applied after weight and aspect ratio.
        byId[Pharmacy404StosteId.A]?.let { slotA ->
            BoardPinned(CardAbTopDp) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(Modifier.weight(SideInsetWeight))
                    Pharmacy404StosteCard(
                        slot = slotA,
                        modifier = Modifier.weight(CardWeight).aspectRatio(StosteCardAspect).then(stosteAModifier),
                        onClick = { onSlotClick(slotA.id) },
                    )
                    Spacer(Modifier.weight(DesignWidth - SideInsetWeight - CardWeight))
                }
            }
        }
        // B mirrors A on the right and takes the caller's stosteBModifier.
        byId[Pharmacy404StosteId.B]?.let { slotB ->
            BoardPinned(CardAbTopDp) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(Modifier.weight(DesignWidth - SideInsetWeight - CardWeight))
                    Pharmacy404StosteCard(
                        slot = slotB,
                        modifier = Modifier.weight(CardWeight).aspectRatio(StosteCardAspect).then(stosteBModifier),
                        onClick = { onSlotClick(slotB.id) },
                    )
                    Spacer(Modifier.weight(SideInsetWeight))
                }
            }
        }
        // C uses A's horizontal placement, lower at design height 188.
        byId[Pharmacy404StosteId.C]?.let { slotC ->
            BoardPinned(CardCdTopDp) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(Modifier.weight(SideInsetWeight))
                    Pharmacy404StosteCard(
                        slot = slotC,
                        modifier = Modifier.weight(CardWeight).aspectRatio(StosteCardAspect),
                        onClick = { onSlotClick(slotC.id) },
                    )
                    Spacer(Modifier.weight(DesignWidth - SideInsetWeight - CardWeight))
                }
            }
        }
        // D mirrors C on the right at the same height.
        byId[Pharmacy404StosteId.D]?.let { slotD ->
            BoardPinned(CardCdTopDp) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(Modifier.weight(DesignWidth - SideInsetWeight - CardWeight))
                    Pharmacy404StosteCard(
                        slot = slotD,
                        modifier = Modifier.weight(CardWeight).aspectRatio(StosteCardAspect),
                        onClick = { onSlotClick(slotD.id) },
                    )
                    Spacer(Modifier.weight(SideInsetWeight))
                }
            }
        }
    }
}

/**
 * True only when the slot exists and is selected; an absent slot counts as unselected.
 */
private fun lineVisible(byId: Map<Pharmacy404StosteId, Pharmacy404StosteSlot>, id: Pharmacy404StosteId): Boolean =
    byId[id]?.selected == true

/** 融化球跳过/SVGA 播完：只回调一次 onFinish */
private fun finishComposeAnim(
    url: String?,
    onFinish: () -> Unit,
    markedUrl: MutableState<Boolean>,
    reason: String,
) {
    // The flag is set before logging and calling back, so a second call (the other trigger, or one
    // made from inside onFinish) returns here without calling again.
    if (url.isNullOrBlank() || markedUrl.value) return
    markedUrl.value = true
    log("Pharmacy404ComposeAnim", "ball anim finish reason=$reason")
    onFinish()
}

/** 按设计稿宽度换算纵向偏移，把内容钉在出药板的指定高度 */
@Composable
private fun BoardPinned(topDesign: Float, content: @Composable () -> Unit) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // The design offset is scaled by the actual width; for example, width 300dp and topDesign
        // 170 give 300 × 170 / 375 = 136dp. Zero or negative values pin to the top.
        val topOffset = when {
            topDesign <= 0f -> 0.dp
            else -> maxWidth * (topDesign / DesignWidth)
        }
        // offset moves only where content is drawn, not its measured position, so every layer is
        // laid out at the top of the board and shifted visually.
        Box(Modifier.fillMaxWidth().offset(y = topOffset)) { content() }
    }
}

/** 原液上方连线：选中渐显、取消渐隐 */
@Composable
private fun DispenseBoardLine(
    resource: DrawableResource,
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    // Fades alpha between 0 and 1 over DispenseLineFadeMs. Toggling during a fade reverses from
    // the current value rather than jumping.
    val lineAlpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(
            durationMillis = DispenseLineFadeMs,
            easing = FastOutSlowInEasing,
        ),
        label = "dispenseBoardLineAlpha",
    )
    // Alpha is applied in the graphics layer, so a hidden line keeps its layout slot and the Row
    // weights around it stay the same.
    ResImage(
        res = resource,
        modifier = modifier.graphicsLayer { alpha = lineAlpha },
        contentScale = ContentScale.FillBounds,
    )
}

/** 原液等比例适配格子：bg_404_stoste_on/off + 图标 + 居中名称 + 右上数量 */
@Composable
fun Pharmacy404StosteCard(
    slot: Pharmacy404StosteSlot,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The whole card is clickable. Every inner size is scaled from the card width against a
    // 144-unit reference.
    BoxWithConstraints(modifier.noIndicationClickable(onClick = onClick)) {
        val density = LocalDensity.current
        // Example for a 72dp wide card: icon 44dp, name 11, count 10, icon top padding 10dp, name
        // bottom padding 6dp. toSp converts through Density, so text keeps its size relative to
        // the card.
        val iconSize = maxWidth * (88f / 144f)
        val nameFontSize = with(density) { (maxWidth * (22f / 144f)).toSp() }
        val countFontSize = with(density) { (maxWidth * (20f / 144f)).toSp() }
        val iconTopPad = maxWidth * (20f / 144f)
        val nameBottomPad = maxWidth * (12f / 144f)

        // The background switches between the on and off images according to slot.selected.
        ResImage(
            res = if (slot.selected) {
                Res.drawable.bg_404_stoste_on
            } else {
                Res.drawable.bg_404_stoste_off
            },
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Box(modifier = Modifier.fillMaxSize()) {
            // The icon is top-centred, and Fit keeps its proportions inside the square.
            ResImage(
                res = slot.icon,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = iconTopPad)
                    .size(iconSize),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = slot.name,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = nameBottomPad),
                color = ColorA(0xFFF7D8),
                fontSize = nameFontSize,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
        // The count badge is pinned top-end and shifted 4dp right and 4dp up, past the card
        // corner. Its paddings and corner radius are fixed dp and do not scale with the card.
        Text(
            text = slot.count.toString(),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 4.dp, y = (-4).dp)
                .background(ColorA(0xFFE7A1), RoundedCornerShape(10.dp))
                .padding(horizontal = 5.dp, vertical = 1.dp),
            color = ColorA(0x5C4A39),
            fontSize = countFontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Static preview: in the sample data A and D are selected, so only their connector lines show.
 */
@Composable
@Preview
fun PreviewPharmacy404DispenseBoard() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorA(0x2A1A12))
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Pharmacy404DispenseBoard(slots = Pharmacy404DispensePreviewSlots)
    }
}

@Composable
@Preview
fun PreviewPharmacy404DispenseBoardInteractive() {
    // Preview-only selection state. setOf keeps insertion order, so first() is the earliest pick.
    val selectedIds = remember {
        mutableStateOf(setOf(Pharmacy404StosteId.A, Pharmacy404StosteId.D))
    }
    // Slots are rebuilt from the set on each recomposition, so a click changes the board only
    // through selectedIds.
    val slots = Pharmacy404DispensePreviewSlots.map { slot ->
        slot.copy(selected = slot.id in selectedIds.value)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorA(0x2A1A12))
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Pharmacy404DispenseBoard(
            slots = slots,
            onSlotClick = { id ->
                val current = selectedIds.value
                selectedIds.value = when {
                    // Clicking a selected slot deselects it; for example, {A, D} with A clicked
                    // becomes {D}.
                    id in current -> current - id
                    // At most two stay selected: the earliest pick is kept and the new one
                    // replaces the other, so {A, D} with B clicked becomes {A, B}.
                    current.size >= 2 -> linkedSetOf(current.first(), id)
                    else -> current + id
                }
            },
        )
    }
}

@Composable
@Preview
fun PreviewPharmacy404StosteCards() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorA(0x2A1A12))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Three 72dp cards side by side: A selected, X unselected, and B forced unselected.
        val onCard = Pharmacy404DispensePreviewSlots.first { it.id == Pharmacy404StosteId.A }
        Pharmacy404StosteCard(slot = onCard, modifier = Modifier.width(72.dp).aspectRatio(0.9f))
        val offCard = Pharmacy404DispensePreviewSlots.first { it.id == Pharmacy404StosteId.X }
        Pharmacy404StosteCard(slot = offCard, modifier = Modifier.width(72.dp).aspectRatio(0.9f))
        val dupCard = Pharmacy404DispensePreviewSlots.first { it.id == Pharmacy404StosteId.B }.copy(selected = false)
        Pharmacy404StosteCard(slot = dupCard, modifier = Modifier.width(72.dp).aspectRatio(0.9f))
    }
}

@Composable
@Preview
fun PreviewPharmacy404DispenseBoardEmpty() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorA(0x2A1A12))
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Every slot is unselected, so all five lines stay hidden while the cards still show.
        Pharmacy404DispenseBoard(
            slots = Pharmacy404DispensePreviewSlots.map { it.copy(selected = false) },
        )
    }
}

/** 设计稿基准宽高（375×350）；横向为 weight，纵向为按宽度换算的 dp 偏移 */
private const val DesignWidth = 375f
/**
 * Vertical values in design units are scaled by width / 375 in BoardPinned; the board height sets
 * only the aspect ratio.
 */
private const val BoardDesignHeight = 350f
private const val TopLineTopDp = 78f
private const val BallTopDp = 68f
/**
 * Each row's horizontal weights add up to DesignWidth; check any new weight against that sum.
 */
private const val BallSideWeight = 97.5f
private const val BallWeight = 180f
private const val LineCornerStartWeight = 91.5f
private const val LineCornerWeight = 51f
private const val LineTopWeight = 22f
private const val CardWeight = 72f
private const val SideInsetWeight = 25.5f
/**
 * The A/B lines (76) start 12 units below the A/B cards' top (64).
 */
private const val LineAbTopDp = 76f
/**
 * The C/D lines (170) start 18 units above the C/D cards (188).
 */
private const val LineCdTopDp = 170f
private const val CardAbTopDp = 64f
private const val CardCdTopDp = 188f

/** 原液上方连线显隐渐变时长（毫秒） */
private const val DispenseLineFadeMs = 280

/**
 * 375 / 350 ≈ 1.07, the width-to-height ratio of the whole board.
 */
private val DispenseBoardAspect = DesignWidth / BoardDesignHeight
/**
 * Width to height 0.9, so a 72-unit card is 80 units tall.
 */
private val StosteCardAspect = 0.9f
private val MeltBallAspect = 1.0139534f
/**
 * Width to height 0.5, so the top line is twice as tall as it is wide; a 22-unit line is 44 units
 * tall.
 */
private val LineTopAspect = 102f / 204f
/**
 * 51 wide by 67 tall, which matches LineCornerWeight = 51, so at full design width a corner line
 * is 67 units tall.
 */
private val LineCornerAspect = 51f / 67f

/** 预览用假数据 */
val Pharmacy404DispensePreviewSlots = listOf(
    Pharmacy404StosteSlot(Pharmacy404StosteId.X, "原液X", Res.drawable.ic_404_stoste_X, 1234, selected = false),
    Pharmacy404StosteSlot(Pharmacy404StosteId.A, "原液A", Res.drawable.ic_404_stoste_A, 1234, selected = true),
    Pharmacy404StosteSlot(Pharmacy404StosteId.B, "原液B", Res.drawable.ic_404_stoste_B, 1234, selected = false),
    Pharmacy404StosteSlot(Pharmacy404StosteId.C, "原液C", Res.drawable.ic_404_stoste_C, 1234, selected = false),
    Pharmacy404StosteSlot(Pharmacy404StosteId.D, "原液D", Res.drawable.ic_404_stoste_D, 1234, selected = true),
)
