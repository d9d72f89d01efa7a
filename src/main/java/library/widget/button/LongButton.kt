/*
 * Draws a full-width button that shows either its label or a busy indicator. The String overload
 * wraps the label in a Text with the style's text style and forwards everything to the slot-based
 * overload, which builds the single Box. Each per-call value defaults to a field of a
 * LongButtonStyle, so callers can swap the whole style or override one value.
 */
package library.widget.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.background
import library.extension.noIndicationClickable
import library.polymer.indicator.CircleProgressIndicator
import library.widget.appButtonColors

/**
 * Built once at top level and used as the default style by both overloads.
 */
val DefaultLongButtonStyle = LongButtonStyle()

/**
 * Slot-based form: isBusy only chooses between indicator and text, while clicks depend on enabled
 * alone, so a busy but enabled button still calls onClick.
 */
@Composable
fun LongButton(
    text: @Composable BoxScope.() -> Unit,
    indicator: @Composable BoxScope.() -> Unit,
    modifier: Modifier,
    style: LongButtonStyle = DefaultLongButtonStyle,
    margin: PaddingValues = style.margin,
    backgroundColor: List<Color> = style.backgroundColor,
    backgroundShape: Shape = style.backgroundShape,
    padding: PaddingValues = style.padding,
    enabled: Boolean,
    isBusy: Boolean,
    onClick: () -> Unit,
) {
    // Modifier order decides the layout: margin is applied before the background, so it stays
    // outside the painted shape. Padding comes after the click handler, so it insets the content
    // inside the shape and remains part of the click area. Alpha 0.5 when disabled dims the
    // background and the content together.
    Box(
        modifier = modifier
            .padding(margin)
            .fillMaxWidth()
            .alpha(if (enabled) 1F else 0.5F)
            .background(
                colors = backgroundColor,
                shape = backgroundShape,
            )
            .noIndicationClickable(enabled, onClick)
            .padding(padding),
        contentAlignment = Alignment.Center,
    ) { if (isBusy) indicator() else text() }
}

/**
 * The indicatorSize parameter feeds only the default indicator, so passing a custom indicator
 * leaves it unused.
 */
@Composable
fun LongButton(
    text: String,
    modifier: Modifier = Modifier,
    style: LongButtonStyle = DefaultLongButtonStyle,
    margin: PaddingValues = style.margin,
    textStyle: TextStyle = style.textStyle,
    backgroundColor: List<Color> = style.backgroundColor,
    backgroundShape: Shape = style.backgroundShape,
    padding: PaddingValues = style.padding,
    indicatorSize: Dp = style.indicatorSize,
    indicator: @Composable BoxScope.() -> Unit = { CircleProgressIndicator(indicatorSize, -1f) },
    enabled: Boolean = true,
    isBusy: Boolean = false,
    onClick: () -> Unit,
) = LongButton(
    text = { Text(text = text, style = textStyle) },
    indicator = indicator,
    modifier = modifier,
    style = style,
    margin = margin,
    backgroundColor = backgroundColor,
    backgroundShape = backgroundShape,
    padding = padding,
    enabled = enabled,
    isBusy = isBusy,
    onClick = onClick,
)

/**
 * A full-width rounded button in the app's button colors with white text.
 */
class LongButtonStyle(
    val margin: PaddingValues = PaddingValues(horizontal = 15.dp),
    val textStyle: TextStyle = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium),
    val backgroundColor: List<Color> = appButtonColors,
    val backgroundShape: Shape = RoundedCornerShape(50),
    val padding: PaddingValues = PaddingValues(vertical = 12.dp),
    val indicatorSize: Dp = 20.dp,
)
