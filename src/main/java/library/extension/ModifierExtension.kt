/*
 * Extension helpers for Jetpack Compose that apply modifiers only when a flag or value is present,
 * add clicks without a ripple, fill backgrounds with one colour or a gradient inside a shape, add
 * spacer and divider composables, wrap tap and drag detection, and draw plain or dashed borders.
 * The shape and gradient helpers all pass through the list-based background, which picks a solid
 * fill or a gradient from the colour count. The functions keep no shared state and can be chained
 * in any order.
 */
package library.extension

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Returns the receiver unchanged when the condition is false, so the modifier chain keeps going
 * without the extra elements.
 */
fun Modifier.merge(condition: Boolean, action: Modifier.() -> Modifier): Modifier = if (condition) action() else this

fun Modifier.condition(condition: Boolean, action: Modifier.() -> Modifier, elseAction: Modifier.() -> Modifier): Modifier =
    if (condition) action() else elseAction()

/**
 * The action runs only for a non-null value and receives it as non-null, e.g. merge(color) {
 * background(it) } adds nothing when color is null.
 */
fun <T : Any> Modifier.merge(statement: T?, action: Modifier.(T) -> Modifier): Modifier = if (statement != null) action(statement) else this

/**
 * composed gives each element its own remembered interaction source, and a null indication removes
 * the press ripple while the click still fires.
 */
fun Modifier.noIndicationClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = this.composed {
    val interactionSource = remember { MutableInteractionSource() }

    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick,
        enabled = enabled
    )
}

val emptyBlock: () -> Unit = {}

/**
 * A clickable with an empty handler takes taps on this element, so they are handled here and do
 * nothing visible.
 */
fun Modifier.consumeClick(): Modifier = this.composed {
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = emptyBlock
    )
}

val emptyComposeBlock: (@Composable () -> Unit) = { }

// orientation 1 draws a horizontal gradient, any other value a vertical one
fun Modifier.background(
    colors: List<Color>,
    shape: Shape = RectangleShape,
    alpha: Float = 1f,
    orientation: Int = 1,
): Modifier {
    // Zero colours adds no background, one colour is drawn solid, and two or more become a
    // gradient; alpha is only passed on in the gradient case.
    return when (colors.size) {
        0 -> this
        // A single colour cannot form a gradient, so e.g. listOf(Color.Red) fills the shape with
        // plain red.
        1 -> this.background(colors.first(), shape)
        else -> this.background(
            if (orientation == 1) {
                Brush.horizontalGradient(colors)
            } else {
                Brush.verticalGradient(colors)
            },
            shape,
            alpha,
        )
    }
}

/**
 * Fills a circle with a solid colour; the list overload below draws a gradient or solid fill
 * through the list-based background.
 */
fun Modifier.circleShape(color: Color): Modifier =
    background(
        color,
        CircleShape
    )

fun Modifier.circleShape(colors: List<Color>, alpha: Float = 1f, orientation: Int = 1): Modifier =
    background(
        colors,
        CircleShape,
        alpha,
        orientation
    )

fun Modifier.roundCornerShape(color: Color, size: Dp): Modifier =
    background(
        color,
        RoundedCornerShape(size)
    )

/**
 * Each corner defaults to 0.dp, so any corner not given stays square.
 */
fun Modifier.roundCornerShape(
    color: Color,
    topStart: Dp = 0.dp,
    topEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp,
    bottomEnd: Dp = 0.dp
): Modifier =
    background(
        color,
        RoundedCornerShape(
            topStart = topStart,
            topEnd = topEnd,
            bottomStart = bottomStart,
            bottomEnd = bottomEnd
        )
    )

fun Modifier.roundCornerShape(colors: List<Color>, size: Dp, alpha: Float = 1f, orientation: Int = 1): Modifier =
    background(
        colors,
        RoundedCornerShape(size),
        alpha,
        orientation
    )

fun Modifier.roundCornerShape(
    colors: List<Color>,
    topStart: Dp = 0.dp,
    topEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp,
    bottomEnd: Dp = 0.dp,
    alpha: Float = 1f,
    orientation: Int = 1
) =
    background(
        colors,
        RoundedCornerShape(
            topStart = topStart,
            topEnd = topEnd,
            bottomStart = bottomStart,
            bottomEnd = bottomEnd
        ),
        alpha,
        orientation
    )


@Composable
fun Space(width: Dp = 0.dp, height: Dp = 0.dp) {
    // Both sizes default to 0.dp, so a call with no arguments takes up no space.
    Spacer(Modifier.size(width, height))
}

@Composable
fun WidthSpace(width: Dp) {
    Spacer(Modifier.width(width))
}

@Composable
fun WidthSpace(intrinsicSize: IntrinsicSize) {
    // Sizes the spacer from the intrinsic minimum or maximum width of its content.
    Spacer(Modifier.width(intrinsicSize))
}

@Composable
fun HeightSpace(height: Dp) {
    Spacer(Modifier.height(height))
}

@Composable
fun HeightSpace(intrinsicSize: IntrinsicSize) {
    Spacer(Modifier.height(intrinsicSize))
}

@Composable
fun RowScope.WeightSpace(weight: Float, fill: Boolean = true) {
    // The spacer takes this share of the free space in the Row; with fill true it occupies its
    // whole share.
    Spacer(Modifier.weight(weight = weight, fill = fill))
}

@Composable
fun ColumnScope.WeightSpace(weight: Float, fill: Boolean = true) {
    Spacer(Modifier.weight(weight = weight, fill = fill))
}

@Composable
fun WidthDivider(
    width: Dp = 8.dp,
    color: Color = Color.Unspecified
) {
    // Color.Unspecified is the "no colour" value, so the divider is then only empty space of the
    // given width.
    if (color != Color.Unspecified) {
        Box(modifier = Modifier.width(width).fillMaxHeight().background(color))
    } else {
        Box(modifier = Modifier.width(width).fillMaxHeight())
    }
}

@Composable
fun HeightDivider(
    height: Dp = 8.dp,
    color: Color = Color.Unspecified
) {
    // Spans the full width; as with WidthDivider, Color.Unspecified leaves it as transparent
    // space.
    if (color != Color.Unspecified) {
        Box(modifier = Modifier.fillMaxWidth().height(height).background(color))
    } else {
        Box(modifier = Modifier.fillMaxWidth().height(height))
    }
}

fun Modifier.tapGestures(
    onTap: PointerInputScope.(Offset) -> Unit,
    onLongPress: PointerInputScope.(Offset) -> Unit
) = pointerInput(null) {
    detectTapGestures(
        onLongPress = {
            onLongPress(it)
        },
        onPress = {
            tryAwaitRelease()
        },
        onTap = {
            onTap(it)
        }
    )
}

fun Modifier.tapGestures(
    onTap: PointerInputScope.(Offset) -> Unit
) = pointerInput(null) {
    detectTapGestures(
        onPress = {
            tryAwaitRelease()
        },
        onTap = {
            onTap(it)
        }
    )
}

fun Modifier.dragGestures(
    onDragStart: PointerInputScope.(Offset) -> Unit = {},
    onDragEnd: PointerInputScope.() -> Unit = {},
    onDragCancel: PointerInputScope.() -> Unit = {},
    onDrag: PointerInputScope.(PointerInputChange, Offset) -> Unit
) = pointerInput(null) {
    // Forwards each drag event to the caller's lambdas, which run with the pointer scope as
    // receiver; the change and drag amount reach onDrag unchanged.
    detectDragGestures(
        onDragStart = {
            onDragStart(it)
        },
        onDragEnd = {
            onDragEnd()
        },
        onDragCancel = {
            onDragCancel()
        },
        onDrag = { changed, dragAmount ->
            onDrag(changed, dragAmount)
        }
    )
}


fun Modifier.border(
    style: BorderStyle? = null,
    shape: Shape
) = run {
    // A null style leaves the modifier unchanged; otherwise its width and colour are drawn along
    // the given shape.
    if (style != null) {
        border(
            width = style.width,
            color = style.color,
            shape = shape
        )
    } else {
        this
    }
}

fun Modifier.dashedBorder(width: Dp, radius: Dp, color: Color) =
    drawBehind {
        drawIntoCanvas {
            // The paint is set up again on each draw pass from the current width, radius and
            // colour.
            val paint = Paint()
            paint.run {
                strokeWidth = width.toPx()
                this.color = color
                style = PaintingStyle.Stroke
                // Dashes of 10 px followed by gaps of 10 px, starting at phase 0.
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            }

            // The rectangle is inset by the stroke width on every side, e.g. a 2.dp stroke at
            // density 2 on a 100 x 50 px area runs from (4, 4) to (96, 46).
            it.drawRoundRect(
                width.toPx(),
                width.toPx(),
                size.width - width.toPx(),
                size.height - width.toPx(),
                radius.toPx(),
                radius.toPx(),
                paint
            )
        }
    }
