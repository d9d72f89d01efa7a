/*
 * Shows a newbie guide over a Box. After two seconds with no touch, a start dialog can open, and
 * accepting it walks through three steps, each highlighting a target. MatchNewbieGuideTrigger
 * waits on the state and calls showStart, and the observeMatchGuideIdle modifiers report first
 * touches through a callback. MatchNewbieGuideOverlay reads the phase and draws either the dialog
 * or a step overlay. Each step cuts a rounded hole over its target, places a text bubble above or
 * below it with rememberGuideBubblePlacement, and joins the two with a GuideConnector line. The
 * bubble's measured size feeds back into its placement, so the first pass uses a fallback size.
 */
package business.common.widget

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_family_sheep
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.match_guide_skip
import and.composeapp.generated.resources.match_guide_start
import and.composeapp.generated.resources.next
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import library.extension.color333
import library.extension.color666
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.darkTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.getScreenSize
import kotlin.math.roundToInt

/** Calls [onOperate] on every first touch down, including already consumed ones. */
fun Modifier.observeMatchGuideIdle(onOperate: () -> Unit): Modifier = pointerInput(Unit) {
    // awaitEachGesture waits for all pointers to lift before the next round, so one press-and-drag
    // calls onOperate only once.
    awaitEachGesture {
        // requireUnconsumed = false makes touches that child widgets already handled still count.
        awaitFirstDown(requireUnconsumed = false)
        onOperate()
    }
}

/**
 * Left-to-right fill for the step bubble body.
 */
private val GuideBubbleGradient = listOf(Color(0xFF8E78FF), Color(0xFF4ACFFF))
/**
 * Idle time, in milliseconds, before the start dialog may appear.
 */
private const val MATCH_GUIDE_IDLE_DELAY_MS = 2_000L

/**
 * The state is remembered for the composition, so phase and userOperated survive recomposition but
 * not leaving the composition.
 */
@Composable
fun rememberMatchNewbieGuideState(): MatchNewbieGuideState = remember { MatchNewbieGuideState() }

@Composable
fun MatchNewbieGuideTrigger(
    state: MatchNewbieGuideState,
    eligible: Boolean,
    isMatching: Boolean,
) {
    // A change to any of these keys cancels a pending wait and restarts the effect. A touch, a
    // match starting or a phase change during the two seconds therefore keeps showStart from being
    // called.
    LaunchedEffect(eligible, isMatching, state.userOperated, state.phase) {
        if (!eligible || isMatching || state.userOperated || state.phase != MatchNewbieGuidePhase.Hidden) return@LaunchedEffect

        delay(MATCH_GUIDE_IDLE_DELAY_MS)
        // The conditions are checked again after the delay. showStart also repeats the phase and
        // userOperated test itself.
        if (!isMatching && !state.userOperated && state.phase == MatchNewbieGuidePhase.Hidden) {
            state.showStart()
        }
    }
}

fun Modifier.observeMatchGuideIdle(
    enabled: Boolean,
    onOperate: () -> Unit,
): Modifier = if (enabled) {
    // Keyed on onOperate, so a new callback restarts the gesture loop with that callback.
    pointerInput(onOperate) {
        awaitEachGesture {
            // Any touch counts as a user operation.
            awaitFirstDown(requireUnconsumed = false)
            onOperate()
        }
    }
} else {
    // When disabled, the modifier is returned unchanged and no touches are observed.
    this
}

@Composable
fun BoxScope.MatchNewbieGuideOverlay(
    state: MatchNewbieGuideState,
    copy: MatchNewbieGuideCopy,
    targetRects: List<Rect>,
    onClosed: () -> Unit,
) {
    // Hidden draws nothing. Start and the step phases exclude each other, so at most one branch
    // below applies.
    if (!state.isShowing) return
    when {
        state.isStart -> {
            // Both buttons call onClosed before changing the state. Cancel goes through dismiss,
            // which sets userOperated, so the trigger will not reopen the dialog.
            MatchNewbieGuideStartDialog(
                copy = copy,
                onCancel = {
                    onClosed()
                    state.dismiss()
                },
                onStart = {
                    onClosed()
                    state.startSteps()
                },
            )
        }

        state.isStep -> {
            // Step1 maps to 0, Step2 to 1 and Step3 to 2. This one index selects both the step
            // text and the target rectangle.
            val index = when (state.phase) {
                MatchNewbieGuidePhase.Step2 -> 1
                MatchNewbieGuidePhase.Step3 -> 2
                else -> 0
            }
            // A missing text shows as an empty string. A missing rectangle becomes null, which
            // draws no hole and no connector and puts the bubble at its default centered top
            // position.
            MatchNewbieGuideStepOverlay(
                text = copy.stepTexts.getOrNull(index).orEmpty(),
                targetRect = targetRects.getOrNull(index),
                preferBubbleAbove = copy.preferBubbleAbove,
                onSkip = {
                    onClosed()
                    state.dismiss()
                },
                onNext = {
                    if (state.phase == MatchNewbieGuidePhase.Step3) {
                        // The last step closes the guide through dismiss. Earlier steps advance
                        // with nextStep. nextStep would also reach Hidden from Step3, but it does
                        // not set userOperated.
                        onClosed()
                        state.dismiss()
                    } else {
                        state.nextStep()
                    }
                },
            )
        }
    }
}

@Composable
private fun BoxScope.MatchNewbieGuideStartDialog(
    copy: MatchNewbieGuideCopy,
    onCancel: () -> Unit,
    onStart: () -> Unit,
) {
    // The backdrop covers the parent Box. The card sits at the top-end corner below the status bar
    // and takes 55% of the width.
    Box(
        Modifier
            .matchParentSize()
            .background(Color(0xB3000000))
            .consumeClick(),
        contentAlignment = Alignment.TopEnd,
    ) {
        Box(
            Modifier
                .statusBarsPadding()
                .padding(top = 53.dp, end = 14.dp)
                .fillMaxWidth(fraction = 0.55f),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(top = 14.dp, start = 19.dp, end = 19.dp, bottom = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = copy.welcomeTitle,
                    color = color333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
                Text(
                    copy.welcomeBody,
                    modifier = Modifier.padding(top = 13.dp),
                    color = darkTextColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
                Row(
                    Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Cancel and start share the row width equally through weight(1f).
                    Box(
                        Modifier
                            .weight(1f)
                            .background(Color(0xFFF3F3F5), RoundedCornerShape(8.dp))
                            .noIndicationClickable(onClick = onCancel)
                            .padding(vertical = 3.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(Res.string.common_cancel),
                            color = color666,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Box(
                        Modifier
                            .weight(1f)
                            .roundCornerShape(themeColorPurple, size = 8.dp)
                            .noIndicationClickable(onClick = onStart)
                            .padding(vertical = 3.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(Res.string.match_guide_start),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun BoxScope.MatchNewbieGuideStepOverlay(
    text: String,
    targetRect: Rect?,
    preferBubbleAbove: Boolean,
    onSkip: () -> Unit,
    onNext: () -> Unit,
) {
    // Padding and corner radius are converted to pixels because the target rectangles, the
    // placement and the drawing all work in pixels.
    val density = LocalDensity.current
    val highlightPadding = with(density) { GuideHighlightPadding.toPx() }
    val highlightRadius = with(density) { GuideHighlightRadius.toPx() }
    // Stays at zero until onSizeChanged reports the bubble's size. Until then, placement uses the
    // fallback size and the connector is not drawn.
    val bubbleSizePx = remember { mutableStateOf(IntSize.Zero) }
    // Grows the target by 2dp on every side. At density 1, a rectangle from 100 to 200 becomes 98
    // to 202.
    val highlightRect = targetRect?.let {
        Rect(
            it.left - highlightPadding,
            it.top - highlightPadding,
            it.right + highlightPadding,
            it.bottom + highlightPadding,
        )
    }
    val placement = rememberGuideBubblePlacement(
        highlightRect = highlightRect,
        bubbleSize = bubbleSizePx.value,
        preferAbove = preferBubbleAbove,
    )

    Box(
        modifier = Modifier
            .matchParentSize()
            .consumeClick(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Offscreen compositing keeps BlendMode.Clear inside this layer. The hole then shows the
        // content beneath instead of erasing it.
        Canvas(
            Modifier
                .fillMaxSize()
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen },
        ) {
            // Dim the screen and punch a rounded hole over the highlighted target.
            drawRect(Color(0xB3000000))
            if (highlightRect != null) {
                val roundRect = RoundRect(highlightRect, CornerRadius(highlightRadius))
                val clearPath = Path().apply {
                    addRoundRect(roundRect)
                }
                // The hole is cleared first and the same path is stroked after it, which leaves a
                // thin white outline around the hole.
                drawPath(path = clearPath, color = Color.Black, blendMode = BlendMode.Clear)
                drawPath(
                    path = clearPath,
                    color = Color.White.copy(alpha = 0.95f),
                    style = Stroke(width = 1.5.dp.toPx()),
                )
            }
        }

        Text(
            text = stringResource(Res.string.match_guide_skip),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 12.dp, end = 16.dp)
                .noIndicationClickable(onClick = onSkip),
            color = Color.White,
            fontSize = 14.sp,
        )

        // The connector waits for a measured bubble, because its anchor points depend on the
        // bubble's real width and height.
        if (highlightRect != null && bubbleSizePx.value.width > 0) {
            GuideConnector(
                highlightRect = highlightRect,
                bubbleOffset = IntOffset(0, placement.offset.y),
                bubbleSize = bubbleSizePx.value,
                bubbleAbove = placement.above,
                bodyTopPaddingPx = with(density) { GuideBubbleBodyTopPadding.toPx() },
            )
        }

        // Modifier order matters here. onSizeChanged sits outside fillMaxWidth and padding, so it
        // reports the full-width box including the 20dp side margins. The y offset moves the box
        // without changing that size.
        Box(
            Modifier
                .offset { IntOffset(0, placement.offset.y) }
                .onSizeChanged { bubbleSizePx.value = it }
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The image is 104dp tall while the body starts 64dp down, so the image overlaps the
            // top of the body.
            ResImage(
                res = Res.drawable.bg_family_sheep,
                modifier = Modifier
                    .padding(start = 38.dp)
                    .size(104.dp),
                contentScale = ContentScale.Fit,
            )
            // The same 64dp top padding goes to GuideConnector, which attaches the line to the
            // body top when the bubble is below the target.
            Row(
                Modifier
                    .padding(top = GuideBubbleBodyTopPadding)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Brush.horizontalGradient(GuideBubbleGradient))
                    .padding(horizontal = 21.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 15.sp,
                )
                Text(
                    text = stringResource(Res.string.next),
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .background(Color.White, RoundedCornerShape(18.dp))
                        .noIndicationClickable(onClick = onNext)
                        .padding(horizontal = 18.dp, vertical = 6.dp),
                    color = themeColorPurple,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Computes the bubble's pixel offset and side from the padded target, the bubble size and the
 * screen size. The result is recalculated only when one of those inputs changes.
 */
@Composable
private fun rememberGuideBubblePlacement(
    highlightRect: Rect?,
    bubbleSize: IntSize,
    preferAbove: Boolean,
): GuideBubblePlacement {
    val density = LocalDensity.current
    val screenSize = getScreenSize()
    val edgePaddingPx = with(density) { 24.dp.toPx() }
    val gapPx = with(density) { 50.dp.toPx() }
    // A preference for above allows a smaller top margin, 48dp instead of 72dp.
    val minTopPx = with(density) { (if (preferAbove) 48f else 72f).dp.toPx() }
    return remember(highlightRect, bubbleSize, screenSize, edgePaddingPx, gapPx, minTopPx, preferAbove) {
        // screenSize is the screen in pixels, e.g. 1080 by 2400.
        val screenWidth = screenSize.width
        val screenHeight = screenSize.height
        // Unmeasured sizes fall back to 240 by 176dp for the first pass.
        val bubbleWidth = if (bubbleSize.width > 0) bubbleSize.width else with(density) { 240.dp.roundToPx() }
        val bubbleHeight = if (bubbleSize.height > 0) bubbleSize.height else with(density) { 176.dp.roundToPx() }
        val freeWidth = screenWidth - bubbleWidth
        // The floor at edgePaddingPx keeps the coerceIn range valid when the bubble is wider than
        // the screen minus its margins. At density 1, a full-width 1080px bubble gives a maxX of
        // 24, so x becomes 24.
        val maxX = (freeWidth - edgePaddingPx).coerceAtLeast(edgePaddingPx)
        // With no target, the bubble is centered across the screen at the minimum top. At density
        // 1 on a 1080px screen with the fallback width, x is (1080 - 240) / 2 = 420.
        if (highlightRect == null) {
            return@remember GuideBubblePlacement(
                offset = IntOffset(
                    x = ((screenWidth - bubbleWidth).toFloat() / 2f).roundToInt(),
                    y = minTopPx.roundToInt(),
                ),
                above = true,
            )
        }

        // The bubble goes above when there is room over the target; a caller preference for above
        // lowers the minimum top. At density 1 with the fallback height, that room is
        // 176 + 72 + 50 = 298px, so the target's top must be below 298px.
        val preferredAbove = highlightRect.top > bubbleHeight + minTopPx + gapPx
        // Centers the bubble on the target, then clamps it between the side margins. A target
        // centered at 540 with a bubble width of 240 gives x = 420.
        val rawX = highlightRect.center.x - bubbleWidth / 2f
        val x = rawX.coerceIn(edgePaddingPx, maxX)
        // Above the target, the bubble's bottom sits gapPx over the target's top: a top of 400
        // gives 400 - 176 - 50 = 174. Below, it starts gapPx under the target's bottom, so a
        // bottom of 250 gives 300. It is capped so its bottom stays 24dp inside the screen, but
        // never above minTopPx.
        val y = if (preferredAbove) {
            (highlightRect.top - bubbleHeight - gapPx).coerceAtLeast(minTopPx)
        } else {
            (highlightRect.bottom + gapPx).coerceAtMost((screenHeight - bubbleHeight - edgePaddingPx).coerceAtLeast(minTopPx))
        }
        GuideBubblePlacement(
            offset = IntOffset(x.roundToInt(), y.roundToInt()),
            above = preferredAbove,
        )
    }
}

/**
 * Draws a white line with a dot at each end, from the target's near edge to the bubble, in the
 * parent's pixel coordinates.
 */
@Composable
private fun GuideConnector(
    highlightRect: Rect,
    bubbleOffset: IntOffset,
    bubbleSize: IntSize,
    bubbleAbove: Boolean,
    bodyTopPaddingPx: Float,
) {
    val density = LocalDensity.current
    val dotRadius = with(density) { 3.5.dp.toPx() }
    val lineWidth = with(density) { 1.5.dp.toPx() }
    Canvas(Modifier.fillMaxSize()) {
        // Nothing is drawn until the bubble has a real size.
        if (bubbleSize.width <= 0 || bubbleSize.height <= 0) return@Canvas
        val bubbleLeft = bubbleOffset.x.toFloat()
        val bubbleTop = bubbleOffset.y.toFloat()
        val bubbleRight = bubbleLeft + bubbleSize.width
        val bubbleBottom = bubbleTop + bubbleSize.height
        val bubbleBodyTop = bubbleTop + bodyTopPaddingPx
        // The target point is the middle of the highlight's top edge when the bubble is above, and
        // of its bottom edge otherwise.
        val target = Offset(highlightRect.center.x, if (bubbleAbove) highlightRect.top else highlightRect.bottom)
        // Keeps the attach point at least 24dp inside both sides of the bubble. At density 1, a
        // target at x 10 with the bubble spanning 0 to 1080 moves to 24.
        val connectX = target.x.coerceIn(bubbleLeft + 24.dp.toPx(), bubbleRight - 24.dp.toPx())
        // When the bubble is above, the line leaves from the bubble's bottom. When it is below,
        // the line leaves from the body top instead of the bubble top, passing over the image
        // area.
        val edge = if (bubbleAbove) {
            Offset(connectX, bubbleBottom)
        } else {
            Offset(connectX, bubbleBodyTop)
        }
        drawLine(
            color = Color.White,
            start = edge,
            end = target,
            strokeWidth = lineWidth,
        )
        drawCircle(Color.White, radius = dotRadius, center = edge)
        drawCircle(Color.White, radius = dotRadius, center = target)
    }
}

/**
 * Extra space around each target in the step overlay.
 */
private val GuideHighlightPadding = 2.dp
/**
 * Corner radius of the cleared hole.
 */
private val GuideHighlightRadius = 10.dp
/**
 * Distance from the bubble top to its body. Layout and connector share it, so the line meets the
 * body.
 */
private val GuideBubbleBodyTopPadding = 64.dp
