package library.widget

import android.annotation.SuppressLint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI

/**
 * A generic shape that defines a rectangular area within a container whose
 * edges are indented (inset) by the given amounts.
 *
 * @param density  The [Density] used to convert the supplied [Dp] values to pixels.
 * @param insetStart The distance from the left edge to the inset.
 * @param insetTop   The distance from the top edge to the inset.
 * @param insetEnd   The distance from the right edge to the inset.
 * @param insetBottom The distance from the bottom edge to the inset.
 */
fun insetShape(
    density: Density,
    insetStart: Dp,
    insetTop: Dp,
    insetEnd: Dp,
    insetBottom: Dp,
): Shape = GenericShape { size, _ ->
    // Left, top, right and bottom positions of the inner rectangle.
    val l = with(density) { insetStart.toPx() }
    val t = with(density) { insetTop.toPx() }
    // Right and bottom are measured back from the far edges; if the insets together exceed the
    // size, r falls left of l and b above t.
    val r = size.width - with(density) { insetEnd.toPx() }
    val b = size.height - with(density) { insetBottom.toPx() }

    // Inset path, drawn clockwise.
    moveTo(l, t)   // top-left
    lineTo(r, t)   // top-right
    lineTo(r, b)   // bottom-right
    lineTo(l, b)   // bottom-left
    close()
}


/**
 * Custom Composable for a circular progress indicator with dashes.
 *
 * @param totalSegments Total number of dashes in the full circle.
 * @param progressSegments Number of active dashes representing progress.
 * @param gapAngle Angle of the empty gap in the circle (degrees).
 * @param modifier Modifier applied to the Canvas.
 * @param strokeWidth Width of the dash stroke.
 * @param color Color of the dashes.
 */
@SuppressLint("UseOfNonLambdaOffsetOverload")
@Composable
fun DashedCircularProgress(
    totalSegments: Int, // Total number of dashes in the full circle
    progressSegments: Int, // Number of active dashes showing progress
    gapAngle: Float = 45f,
    modifier: Modifier = Modifier.size(150.dp), // Default size can be overridden
    strokeWidth: Dp = 4.dp,
    color: Color = Color.Blue
) {
    Canvas(modifier = modifier) {
        val stroke = strokeWidth.toPx()
        val centerX = size.width / 2
        val centerY = size.height / 2
        // The stroke is centred on the path, so half its width is taken from each side to keep it
        // inside the canvas; minDimension keeps a non-square canvas showing a full circle.
        val radius = (size.minDimension - stroke) / 2

        // Circumference of the full circle
        val totalCircumference = 2 * PI.toFloat() * radius

        // Exclude the gap from the drawn portion
        val sweepAngle = 360f - gapAngle // Remaining circle portion to draw dash segments

        // Each dash slot is the drawn arc length split evenly. Example: radius 50 px gives a
        // circumference of about 314.2; the default 315° sweep leaves about 274.9, so 10 segments
        // give slots of about 27.5 px, drawn as 22 px dash and 5.5 px space.
        val dashLength = totalCircumference * (sweepAngle / 360) / totalSegments

        // Create a dash pattern
        val dashPathEffect = PathEffect.dashPathEffect(
            floatArrayOf(dashLength * 0.8f, dashLength * 0.2f), // Adjust to leave some space between dashes
            phase = 0f
        )

        // Each progress segment adds sweepAngle / totalSegments degrees; the negative sweep below
        // draws counter-clockwise from the gap.
        val dashedStroke = Stroke(width = stroke, pathEffect = dashPathEffect)

        // Draw the dashed arc for the progress.
        // We start at the top and subtract half of the gap angle so that
        // the visible gap (blank area) is centered at the top of the arc.
        drawArc(
            color = color,
            startAngle = -90f - (gapAngle / 2f), // Skip half of the gap at the start
            sweepAngle = -(sweepAngle / totalSegments) * progressSegments,
            useCenter = false,
            style = dashedStroke,
            topLeft = Offset(centerX - radius, centerY - radius),
            size = Size(radius * 2f, radius * 2f)
        )
    }
}


/**
 * Reports whether the list last moved toward its start; false until a move is seen.
 */
@Composable
fun rememberIsScrollingUp(listState: LazyListState): State<Boolean> {
    val isScrollingUp = remember { mutableStateOf(false) }
    var previousFirstVisibleItemIndex by remember { mutableIntStateOf(0) }
    var previousFirstVisibleItemScrollOffset by remember { mutableIntStateOf(0) }

    LaunchedEffect(listState) {
        // snapshotFlow emits only when the triple changes; a change in isScrollInProgress alone
        // leaves the position equal and keeps the previous direction.
        snapshotFlow {
            Triple(
                listState.isScrollInProgress,
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset
            )
        }.collect { (scrolling, firstVisibleItemIndex, firstVisibleItemScrollOffset) ->
            val currentIndex = firstVisibleItemIndex
            val currentOffset = firstVisibleItemScrollOffset
            val prevIndex = previousFirstVisibleItemIndex
            val prevOffset = previousFirstVisibleItemScrollOffset

            // The index is compared first because the offset only orders positions within the same
            // first item.
            val directionUp = when {
                currentIndex > prevIndex -> false // Scrolling down
                currentIndex < prevIndex -> true  // Scrolling up
                currentOffset > prevOffset -> false // Scrolling down
                currentOffset < prevOffset -> true  // Scrolling up
                else -> isScrollingUp.value // Keep state if no change
            }

            isScrollingUp.value = directionUp

            // Stored only after the comparison so the next emission is measured against this one.
            previousFirstVisibleItemIndex = currentIndex
            previousFirstVisibleItemScrollOffset = currentOffset
        }
    }
    return isScrollingUp
}
