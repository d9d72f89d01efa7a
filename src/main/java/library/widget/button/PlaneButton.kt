/*
 * Builds full-width, list-style rows in two kinds: clickable buttons that end in an icon, and
 * plain text rows with two slots. Each variant reads a PlaneButtonStyle, from
 * LocalPlaneButtonStyle unless one is passed. Every visual parameter defaults to a field of that
 * style, so a caller can swap the whole style or override single properties. All variants share
 * one modifier chain: fixed height, outer margins, shaped background, then (buttons only) a click
 * handler without indication, then inner padding. Text and icon slots default to PlaneTextLayout
 * and PlaneIconLayout, and callers can replace them.
 */
package library.widget.button

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.WidthDivider
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

// Style used by the plane buttons and texts when none is passed explicitly.
val LocalPlaneButtonStyle = compositionLocalOf { PlaneButtonStyle.default }

/**
 * Margins are applied before the background, so they stay unpainted and outside the click area.
 * The inner paddings come after the clickable, so taps on the padding still count. Height is set
 * first, so margins shrink the painted area rather than add to it. For example, with the defaults
 * the painted row is 48dp tall and the content is inset 15dp on each side. Arrangement.Start
 * places the slots from the left in call order.
 */
@Composable
fun PlaneButton(
    text: String,
    description: String,
    style: PlaneButtonStyle = LocalPlaneButtonStyle.current,
    icon: DrawableResource = style.icon,
    backgroundColor: Color = style.backgroundColor,
    backgroundShape: Shape = style.backgroundShape,
    margins: PaddingValues = style.margins,
    paddings: PaddingValues = style.paddings,
    height: Dp = style.height,
    textLayout: @Composable RowScope.(String) -> Unit = { PlaneTextLayout(it) },
    descriptionLayout: @Composable RowScope.(String) -> Unit = { PlaneTextLayout(it) },
    iconLayout: @Composable RowScope.(DrawableResource) -> Unit = { PlaneIconLayout(it) },
    onClick: () -> Unit,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .height(height)
        .padding(margins)
        .background(backgroundColor, backgroundShape)
        .noIndicationClickable(onClick = onClick)
        .padding(paddings),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
) {
    // Text and description are composed side by side; WidthDivider then separates them from the
    // icon.
    textLayout(text)
    descriptionLayout(description)
    WidthDivider()
    iconLayout(icon)
}

/**
 * A null fontWeight passes no weight to Text, so Text uses its own default weight.
 */
@Composable
fun PlaneTextLayout(
    text: String,
    color: Color = color333,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight? = null,
) {
    Text(text = text, color = color, fontSize = fontSize, fontWeight = fontWeight)
}

/**
 * The icon is drawn in a square of the given size, 16dp unless set.
 */
@Composable
fun PlaneIconLayout(icon: DrawableResource, size: Dp = 16.dp) {
    ResImage(icon, Modifier.size(size))
}

/**
 * Without a description, SpaceBetween pins the text to the start and the icon to the end of the
 * row.
 */
@Composable
fun PlaneButton(
    text: String,
    style: PlaneButtonStyle = LocalPlaneButtonStyle.current,
    icon: DrawableResource = style.icon,
    backgroundColor: Color = style.backgroundColor,
    backgroundShape: Shape = style.backgroundShape,
    margins: PaddingValues = style.margins,
    paddings: PaddingValues = style.paddings,
    height: Dp = style.height,
    textLayout: @Composable RowScope.(String) -> Unit = { PlaneTextLayout(it) },
    iconLayout: @Composable RowScope.(DrawableResource) -> Unit = { PlaneIconLayout(it) },
    onClick: () -> Unit,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .height(height)
        .padding(margins)
        .background(backgroundColor, backgroundShape)
        .noIndicationClickable(onClick = onClick)
        .padding(paddings),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
) {
    textLayout(text)
    iconLayout(icon)
}

/**
 * This variant has no click handler, so the row is display-only. Its slots take no parameters and
 * capture text and description from the call. A replacement layout must therefore render its own
 * content.
 */
@Composable
fun PlaneText(
    text: String,
    description: String,
    style: PlaneButtonStyle = LocalPlaneButtonStyle.current,
    backgroundColor: Color = style.backgroundColor,
    backgroundShape: Shape = style.backgroundShape,
    margins: PaddingValues = style.margins,
    paddings: PaddingValues = style.paddings,
    height: Dp = style.height,
    textLayout: @Composable RowScope.() -> Unit = { PlaneTextLayout(text) },
    descriptionLayout: @Composable RowScope.() -> Unit = { PlaneTextLayout(description) },
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .height(height)
        .padding(margins)
        .background(backgroundColor, backgroundShape)
        .padding(paddings),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
) {
    textLayout()
    descriptionLayout()
}

/**
 * This overload takes no description string, and descriptionLayout has no default. The trailing
 * side can be any composable, and because it is the last parameter, it can be passed as a trailing
 * lambda.
 */
@Composable
fun PlaneText(
    text: String,
    style: PlaneButtonStyle = LocalPlaneButtonStyle.current,
    backgroundColor: Color = style.backgroundColor,
    backgroundShape: Shape = style.backgroundShape,
    margins: PaddingValues = style.margins,
    paddings: PaddingValues = style.paddings,
    height: Dp = style.height,
    textLayout: @Composable RowScope.() -> Unit = { PlaneTextLayout(text) },
    descriptionLayout: @Composable RowScope.() -> Unit,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .height(height)
        .padding(margins)
        .background(backgroundColor, backgroundShape)
        .padding(paddings),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
) {
    textLayout()
    descriptionLayout()
}

/**
 * The previews pass only the required arguments, so each variant renders with
 * PlaneButtonStyle.default.
 */
@Preview
@Composable
private fun Preview1() {
    PlaneButton(
        text = "Text",
        description = "Description",
        onClick = {},
    )
}

@Preview
@Composable
private fun Preview2() {
    PlaneButton(
        text = "Text",
        onClick = {},
    )
}

@Preview
@Composable
private fun Preview3() {
    PlaneText(
        text = "Text",
        description = "Description",
    )
}

/**
 * This preview supplies the trailing content through descriptionLayout instead of a description
 * string.
 */
@Preview
@Composable
private fun Preview4() {
    PlaneText(
        text = "Text",
        descriptionLayout = {
            PlaneTextLayout(text = "Description")
        }
    )
}

/**
 * How a plane button row looks: an arrow at the end, a white full-width row of itemHeight, the
 * content inset by contentPadding.
 */
class PlaneButtonStyle(
    val icon: DrawableResource = Res.drawable.arrow_right,
    val backgroundColor: Color = Color.White,
    val backgroundShape: Shape = RectangleShape,
    val margins: PaddingValues = PaddingValues(0.dp),
    contentPadding: PaddingValues = PaddingValues(horizontal = 15.dp),
    itemHeight: Dp = 48.dp,
) {
    /**
     * The constructor's contentPadding and itemHeight are exposed as paddings and height, the
     * names the composables read for their defaults.
     */
    val paddings: PaddingValues = contentPadding
    val height: Dp = itemHeight

    companion object {
        /**
         * One shared instance, used by LocalPlaneButtonStyle when no style is provided higher in
         * the composition.
         */
        val default = PlaneButtonStyle()
    }
}
