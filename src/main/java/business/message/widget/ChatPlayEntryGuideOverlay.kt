/*
 * Draws a full-screen guide that dims the screen, cuts outlined rounded holes around two optional
 * target rects, and places a gradient bubble with a sheep image between them, with a white line
 * and dots joining each hole to the bubble. ChatPlayEntryGuideOverlay shifts the rects into
 * overlay coordinates and draws the dim layer through ChatPlayEntryGuideFrames. It then positions
 * the bubble with chatPlayEntryGuideBubbleOffset and draws ChatPlayEntryGuideConnectors. The
 * position needs the bubble's measured size, so the first pass uses fallback sizes and skips the
 * connectors, and the measured size triggers a recomposition. Tapping the overlay or the
 * acknowledge text calls onDismiss.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_family_sheep
import and.composeapp.generated.resources.chat_play_entry_guide_text
import and.composeapp.generated.resources.i_know
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

private val GuideFrameColor = Color.White.copy(alpha = 0.95f)
private val GuideDimColor = Color(0xB3000000)
private val GuideBubbleGradient = listOf(Color(0xFF8E78FF), Color(0xFF4ACFFF))

private val HeaderHighlightPadding = 5.dp
private val HeaderHighlightRadius = 10.dp
private val QuickHighlightPaddingH = 6.dp
private val QuickHighlightPaddingV = 5.dp
private val QuickHighlightRadius = 16.dp
/**
 * Used both as the bubble Row's top padding and as the connectors' body inset, so the header line
 * ends exactly at the top edge of the gradient body.
 */
private val BubbleBodyTopPadding = 64.dp

@Composable
fun ChatPlayEntryGuideOverlay(
    show: Boolean,
    headerIconRect: Rect?,
    quickEntryRect: Rect?,
    onDismiss: () -> Unit,
) {
    if (!show) return

    val density = LocalDensity.current
    // Window position of the overlay root, used to turn the incoming rects into local coordinates;
    // it stays zero until the first layout pass reports it.
    var rootOffset by remember { mutableStateOf(Offset.Zero) }
    // Despite its name, this holds the measured size of the bubble Box, not the root; zero means
    // not yet measured.
    var rootSize by remember { mutableStateOf(IntSize.Zero) }
    // How far the bubble may rise above the gap under the header, leaving room for the sheep
    // image.
    val sheepOverlapPx = with(density) { 22.dp.toPx() }
    val headerPaddingPx = with(density) { HeaderHighlightPadding.toPx() }
    val headerRadiusPx = with(density) { HeaderHighlightRadius.toPx() }
    val quickPaddingHPx = with(density) { QuickHighlightPaddingH.toPx() }
    val quickPaddingVPx = with(density) { QuickHighlightPaddingV.toPx() }
    val quickRadiusPx = with(density) { QuickHighlightRadius.toPx() }

    // Treats the rect as window coordinates: window rect (100, 200, 148, 248) with the overlay at
    // window (0, 50) becomes (100, 150, 148, 198), then grows 5dp on every side.
    val header = headerIconRect?.toLocal(rootOffset)?.expand(headerPaddingPx)
    val quick = quickEntryRect?.toLocal(rootOffset)?.expand(quickPaddingHPx, quickPaddingVPx)

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .onGloballyPositioned { rootOffset = it.positionInWindow() }
                .noIndicationClickable(onClick = onDismiss),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first so the connectors and bubble paint above the dim layer.
        ChatPlayEntryGuideFrames(
            header = header,
            quick = quick,
            headerRadius = headerRadiusPx,
            quickRadius = quickRadiusPx,
        )
        BoxWithConstraints(Modifier.fillMaxSize()) {
            val overlayW = constraints.maxWidth.toFloat()
            val overlayH = constraints.maxHeight.toFloat()
            // Keyed on every input, so the offset is recomputed once the bubble is measured and
            // rootSize changes from zero.
            val bubbleOffset =
                remember(
                    header,
                    quick,
                    rootSize,
                    overlayW,
                    overlayH,
                    sheepOverlapPx,
                ) {
                    chatPlayEntryGuideBubbleOffset(
                        header = header,
                        quick = quick,
                        bubbleSize = rootSize,
                        overlayW = overlayW,
                        overlayH = overlayH,
                        sheepOverlapPx = sheepOverlapPx,
                    )
                }

            // Connectors need the real bubble bounds; with the zero size from the first pass they
            // would attach to a fallback position.
            if (rootSize.width > 0) {
                ChatPlayEntryGuideConnectors(
                    header = header,
                    quick = quick,
                    bubbleOffset = bubbleOffset,
                    bubbleSize = rootSize,
                    bodyTopInsetPx = with(density) { BubbleBodyTopPadding.toPx() },
                )
            }

            Box(
                modifier =
                    Modifier
                        .align(Alignment.TopStart)
                        .offset { bubbleOffset }
                        .onGloballyPositioned { rootSize = it.size }
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp)
                        .consumeClick(),
            ) {
                // The 104dp image sits at the top while the Row below starts 64dp down, so the
                // sheep overlaps the gradient body by 40dp.
                ResImage(
                    res = Res.drawable.bg_family_sheep,
                    modifier =
                        Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 38.dp)
                            .size(104.dp),
                    contentScale = ContentScale.Fit,
                )
                Row(
                    modifier =
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(top = BubbleBodyTopPadding)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(20.dp))
                            .background(Brush.horizontalGradient(GuideBubbleGradient))
                            .padding(start = 16.dp, top = 17.dp, end = 8.dp, bottom = 17.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(Res.string.chat_play_entry_guide_text),
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )
                    // A second way to call onDismiss, from inside the bubble.
                    Text(
                        text = stringResource(Res.string.i_know),
                        modifier =
                            Modifier
                                .background(Color.White, RoundedCornerShape(16.dp))
                                .noIndicationClickable(onClick = onDismiss)
                                .padding(horizontal = 14.dp, vertical = 6.dp),
                        color = themeColorPurple,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}

@Composable
private fun ChatPlayEntryGuideFrames(
    header: Rect?,
    quick: Rect?,
    headerRadius: Float,
    quickRadius: Float,
) {
    val density = LocalDensity.current
    val strokeWidth = with(density) { 1.5.dp.toPx() }
    Canvas(
        modifier =
            Modifier
                .fillMaxSize()
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen },
    ) {
        drawRect(GuideDimColor)
        header?.let { drawFrame(strokeWidth, it, headerRadius) }
        quick?.let { drawFrame(strokeWidth, it, quickRadius) }
    }
}

@Composable
private fun ChatPlayEntryGuideConnectors(
    header: Rect?,
    quick: Rect?,
    bubbleOffset: IntOffset,
    bubbleSize: IntSize,
    bodyTopInsetPx: Float,
) {
    val density = LocalDensity.current
    val dotRadius = with(density) { 3.5.dp.toPx() }
    val lineStroke = with(density) { 1.5.dp.toPx() }
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Guards direct calls with an unmeasured bubble, whose bounds would collapse to the offset
        // point.
        if (bubbleSize.width <= 0 || bubbleSize.height <= 0) return@Canvas
        val left = bubbleOffset.x.toFloat()
        val top = bubbleOffset.y.toFloat()
        val right = left + bubbleSize.width
        val bubbleBottom = top + bubbleSize.height
        // Header connectors end here rather than at the bubble top, skipping the area that holds
        // the sheep image.
        val bodyTop = top + bodyTopInsetPx
        header?.let {
            drawConnector(left, right, bodyTop, bubbleBottom, lineStroke, dotRadius, it, isHeader = true)
        }
        quick?.let {
            drawConnector(left, right, bodyTop, bubbleBottom, lineStroke, dotRadius, it, isHeader = false)
        }
    }
}

/**
 * Subtracts the overlay's window origin, mapping window coordinates into the overlay's own space.
 */
private fun Rect.toLocal(origin: Offset): Rect =
    Rect(left - origin.x, top - origin.y, right - origin.x, bottom - origin.y)

/**
 * Grows the rect equally on all four sides.
 */
private fun Rect.expand(padding: Float): Rect = Rect(left - padding, top - padding, right + padding, bottom + padding)

/**
 * Grows the rect by separate horizontal and vertical amounts.
 */
private fun Rect.expand(paddingHorizontal: Float, paddingVertical: Float): Rect =
    Rect(left - paddingHorizontal, top - paddingVertical, right + paddingHorizontal, bottom + paddingVertical)

private fun DrawScope.drawFrame(strokeWidth: Float, frame: Rect, cornerRadius: Float) {
    val path =
        Path().apply {
            addRoundRect(RoundRect(frame, CornerRadius(cornerRadius)))
        }
    // Punch the highlighted area out of the dim layer, then outline it.
    drawPath(path, Color.Black, blendMode = BlendMode.Clear)
    drawPath(path, GuideFrameColor, style = Stroke(width = strokeWidth))
}

private fun DrawScope.drawConnector(
    bubbleLeft: Float,
    bubbleRight: Float,
    bubbleBodyTop: Float,
    bubbleBottom: Float,
    lineStroke: Float,
    dotRadius: Float,
    source: Rect,
    isHeader: Boolean,
) {
    val sourceCenterX = source.center.x
    // The header target lies above the bubble, so its line leaves from the bottom edge; the quick
    // target lies below and its line leaves from the top edge.
    val sourceEdgeY = if (isHeader) source.bottom else source.top
    val start = Offset(sourceCenterX, sourceEdgeY)
    val bubbleInsetPx = 24.dp.toPx()
    // The x is clamped inside the bubble by 24dp: a source centre at x 30 with bubble bounds 0 to
    // 1080 and a 72px inset gives an end x of 72.
    val end =
        Offset(
            x =
                start.x.coerceIn(
                    bubbleLeft + bubbleInsetPx,
                    bubbleRight - bubbleInsetPx,
                ),
            y = if (isHeader) bubbleBodyTop else bubbleBottom,
        )
    drawLine(Color.White, end, start, strokeWidth = lineStroke)
    drawCircle(Color.White, dotRadius, end)
    drawCircle(Color.White, dotRadius, start)
}

private fun chatPlayEntryGuideBubbleOffset(
    header: Rect?,
    quick: Rect?,
    bubbleSize: IntSize,
    overlayW: Float,
    overlayH: Float,
    sheepOverlapPx: Float,
): IntOffset {
    // Without a header rect the gap starts at 18% of the overlay height, and without a quick rect
    // it ends at 72%; each edge keeps a 12px margin.
    val aboveTop = (header?.bottom ?: overlayH * 0.18f) + 12f
    val belowBottom = (quick?.top ?: overlayH * 0.72f) - 12f
    val width = bubbleSize.width.takeIf { it > 0 } ?: overlayW.roundToInt()
    // Before measurement the bubble is assumed to be the overlay width and 80px high.
    val height = bubbleSize.height.takeIf { it > 0 } ?: 80
    val x = ((overlayW - width) / 2f).roundToInt().coerceAtLeast(0)
    // Centres the bubble in the gap: with no rects and an overlay 2000px high, the gap is 372 to
    // 1428 and an 80px bubble gets 900 - 40 = 860.
    val targetY = (aboveTop + belowBottom) / 2f - height / 2f
    // The lower bound lets the bubble rise up to sheepOverlapPx above the gap; the upper bound
    // never drops below aboveTop, so a tall bubble is not pushed above it. With a gap of 312 to
    // 488, a 66px overlap and a height of 400, the target 200 is raised to 246. The final clamp
    // keeps the bubble within the overlay height.
    val y =
        targetY
            .coerceIn(aboveTop - sheepOverlapPx, (belowBottom - height).coerceAtLeast(aboveTop))
            .roundToInt()
            .coerceIn(0, (overlayH - height).toInt().coerceAtLeast(0))
    return IntOffset(x, y)
}
