/*
 * Builds a reusable screen top bar in Compose. It provides text-style and TitleStyle presets, a
 * back icon, a title-and-subtitle column, and action items that can be plain strings, string
 * resources or drawables. There are four Titlebar overloads, and the other three all end in the
 * first. That first overload chooses a centred or start-aligned Material top app bar from
 * styleType. The String-title overloads wrap the text in TitleAndSubtitle. The Array overloads
 * turn (item, click) pairs into composables through Actions. The default navigation icon calls
 * pop() when tapped.
 */
package library.widget.titlebar

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.compose_multiplatform
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import platform.pop

/**
 * Presets for the default white backgroundColor. The Inverse variants below swap in white text for
 * a non-white backgroundColor, and their title is 17sp rather than 18sp.
 */
val defaultTitleTextStyle = TextStyle(
    color = color333,
    fontSize = 18.sp,
    fontWeight = FontWeight.SemiBold
)

val defaultSubtitleTextStyle = TextStyle(
    color = color999,
    fontSize = 11.sp
)

val defaultActionTextStyle = TextStyle(
    color = color333,
    fontSize = 14.sp
)

val defaultTitleTextStyleInverse = TextStyle(
    color = Color.White,
    fontSize = 17.sp,
    fontWeight = FontWeight.SemiBold,
)

val defaultSubtitleTextStyleInverse = TextStyle(
    color = Color.White,
    fontSize = 11.sp
)

val defaultActionTextStyleInverse = TextStyle(
    color = Color.White,
    fontSize = 14.sp
)

/**
 * These presets set only the text style and leave both drawable slots empty. The onClick and
 * textLines values that TitleAndSubtitle reads come from TitleStyle's own parameter defaults.
 */
val defaultTitleStyle = TitleStyle(defaultTitleTextStyle, drawableStartStyle = null, drawableEndStyle = null)
val defaultSubtitleStyle = TitleStyle(defaultSubtitleTextStyle, drawableStartStyle = null, drawableEndStyle = null)
val defaultTitleStyleInverse = TitleStyle(defaultTitleTextStyleInverse, drawableStartStyle = null, drawableEndStyle = null)
val defaultSubtitleStyleInverse = TitleStyle(defaultSubtitleTextStyleInverse, drawableStartStyle = null, drawableEndStyle = null)

/**
 * Draws the default 20x20 dp icon, which becomes tappable through noIndicationClickable.
 * contentDescription is null, so accessibility services get no label for it.
 */
@Composable
fun NavigationIcon(
    drawableResource: DrawableResource = Res.drawable.navigate_back,
    size: DpSize = DpSize(width = 20.dp, height = 20.dp),
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    onClick: () -> Unit
) {
    Image(
        modifier = Modifier
            .size(size = size)
            .noIndicationClickable(onClick = onClick),
        painter = painterResource(resource = drawableResource),
        contentDescription = null,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}

/**
 * Stacks a title row above an optional subtitle row. Each row is clickable with its own style's
 * onClick and shows optional start and end drawables around the text. Text is cut with an ellipsis
 * once it passes that style's textLines. styleType 0 centres both rows in the column, and any
 * other value aligns them to the start.
 */
@Composable
fun TitleAndSubtitle(
    styleType: Int,
    title: String,
    titleStyle: TitleStyle = defaultTitleStyle,
    subtitle: String,
    subtitleStyle: TitleStyle = defaultSubtitleStyle
) {
    Column(
        horizontalAlignment = if (styleType == 0) Alignment.CenterHorizontally
        else Alignment.Start
    ) {
        Row(
            modifier = Modifier.noIndicationClickable(onClick = titleStyle.onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The start drawable uses its own size, contentScale and colorFilter, so it can differ
            // from the end drawable.
            if (titleStyle.drawableStartStyle != null) {
                Image(
                    painter = painterResource(resource = titleStyle.drawableStartStyle.drawable),
                    contentDescription = null,
                    modifier = Modifier.size(size = titleStyle.drawableStartStyle.size),
                    contentScale = titleStyle.drawableStartStyle.contentScale,
                    colorFilter = titleStyle.drawableStartStyle.colorFilter
                )
            }
            // maxLines comes from the style, so a preset with textLines 1 shows a long title as
            // one line ending in an ellipsis.
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = titleStyle.textLines,
                style = titleStyle.textStyle
            )
            if (titleStyle.drawableEndStyle != null) {
                Image(
                    painter = painterResource(resource = titleStyle.drawableEndStyle.drawable),
                    contentDescription = null,
                    modifier = Modifier.size(size = titleStyle.drawableEndStyle.size),
                    contentScale = titleStyle.drawableEndStyle.contentScale,
                    colorFilter = titleStyle.drawableEndStyle.colorFilter
                )
            }
        }
        // An empty subtitle drops the whole second row, including its drawables and click handler.
        // With the default "", the bar therefore shows a title only.
        if (subtitle.isNotEmpty()) {
            Row(
                modifier = Modifier.noIndicationClickable(onClick = subtitleStyle.onClick),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (subtitleStyle.drawableStartStyle != null) {
                    Image(
                        painter = painterResource(resource = subtitleStyle.drawableStartStyle.drawable),
                        contentDescription = null,
                        modifier = Modifier.size(size = subtitleStyle.drawableStartStyle.size),
                        contentScale = subtitleStyle.drawableStartStyle.contentScale,
                        colorFilter = subtitleStyle.drawableStartStyle.colorFilter
                    )
                }
                Text(
                    text = subtitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = subtitleStyle.textLines,
                    style = subtitleStyle.textStyle
                )
                if (subtitleStyle.drawableEndStyle != null) {
                    Image(
                        painter = painterResource(resource = subtitleStyle.drawableEndStyle.drawable),
                        contentDescription = null,
                        modifier = Modifier.size(size = subtitleStyle.drawableEndStyle.size),
                        contentScale = subtitleStyle.drawableEndStyle.contentScale,
                        colorFilter = subtitleStyle.drawableEndStyle.colorFilter
                    )
                }
            }
        }
    }
}

/**
 * Each pair's first element is the item to show and its second is the click handler. Items are
 * laid out in array order inside the bar's spaced Row.
 */
@Composable
fun Actions(actions: Array<out Pair<Any, () -> Unit>>) {
    if (actions.isNotEmpty()) {
        actions.forEach { action ->
            Action(action = action.first, onClick = action.second)
        }
    }
}

@Composable
fun Action(action: Any, colorFilter: ColorFilter? = null, onClick: () -> Unit) {
    // There is no else branch, so an item of any other type, for example Pair(42, {}), composes
    // nothing and its handler is never reachable.
    when (action) {
        is String -> {
            ActionButton(onClick = onClick, text = action)
        }

        is DrawableResource -> {
            // Drawable actions are fixed at 24dp. colorFilter defaults to null and Actions never
            // passes one, so icons supplied through the Array overloads are drawn untinted.
            Image(
                modifier = Modifier
                    .size(size = 24.dp)
                    .noIndicationClickable(onClick = onClick),
                painter = painterResource(resource = action),
                contentDescription = null,
                colorFilter = colorFilter
            )
        }

        is StringResource -> {
            // The resource is resolved during composition, so the label follows the currently
            // selected resource set.
            ActionButton(onClick = onClick, text = stringResource(resource = action))
        }
    }
}

/**
 * Renders text actions as a 6dp rounded pill in appButtonColors with 14/6 dp padding and white
 * 14sp text.
 */
@Composable
private fun ActionButton(onClick: () -> Unit, text: String) {
    Box(
        modifier = Modifier
            .roundCornerShape(colors = appButtonColors, size = 6.dp)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The click modifier sits on the Text and not on the Box, so only the text itself responds
        // to taps and the surrounding padding does not.
        Text(
            modifier = Modifier.noIndicationClickable(onClick = onClick),
            text = text,
            color = Color.White,
            fontSize = 14.sp
        )
    }
}

/**
 * styleType 0 centres the title; any other value aligns it to the start.
 */
@Composable
fun Titlebar(
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {
        NavigationIcon(
            drawableResource = Res.drawable.navigate_back,
            onClick = { pop() }
        )
    },
    backgroundColor: Color = Color.White,
    styleType: Int = 0,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // The two branches differ only in which Material bar they create. Modifier order matters here:
    // background is applied before the 16dp horizontal padding, so the colour fills the full width
    // while the navigation icon, title and actions are inset.
    if (styleType == 0) {
        CenterAlignedTopAppBar(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = backgroundColor)
                .padding(horizontal = 16.dp),
            title = title,
            navigationIcon = navigationIcon,
            actions = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(space = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Caller actions run inside a Row with 15dp spacing, so items such as three
                    // Action calls are evenly gapped and vertically centred.
                    actions()
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
        )
    } else {
        TopAppBar(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = backgroundColor)
                .padding(horizontal = 16.dp),
            title = title,
            navigationIcon = navigationIcon,
            actions = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(space = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The same Row wrapper as in the centred branch, so actions look identical in
                    // both layouts.
                    actions()
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
        )
    }
}

/**
 * Has no styleType parameter and omits it when delegating, so the first overload's default of 0
 * always gives a centred bar.
 */
@Composable
fun Titlebar(
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {
        NavigationIcon(
            drawableResource = Res.drawable.navigate_back,
            onClick = { pop() }
        )
    },
    backgroundColor: Color = Color.White,
    actions: Array<out Pair<Any, () -> Unit>>
) {
    // Wraps the pair array in a composable lambda so it fits the slot-based actions parameter of
    // the first overload.
    Titlebar(
        title = title,
        navigationIcon = navigationIcon,
        backgroundColor = backgroundColor,
        actions = {
            Actions(actions = actions)
        }
    )
}

/**
 * The same styleType goes both to TitleAndSubtitle and to the bar, so text alignment matches the
 * bar layout. For example, styleType 1 gives a start-aligned TopAppBar with start-aligned title
 * text.
 */
@Composable
fun Titlebar(
    title: String,
    titleStyle: TitleStyle = defaultTitleStyle,
    subtitle: String = "",
    subtitleStyle: TitleStyle = defaultSubtitleStyle,
    navigationIcon: @Composable () -> Unit = {
        NavigationIcon(
            drawableResource = Res.drawable.navigate_back,
            onClick = { pop() }
        )
    },
    backgroundColor: Color = Color.White,
    styleType: Int = 0,
    actions: @Composable RowScope.() -> Unit = {}
) {
    // The String title becomes a composable slot here. From this point on, the bar only ever sees
    // a lambda.
    Titlebar(
        title = {
            TitleAndSubtitle(
                styleType = styleType,
                title = title,
                titleStyle = titleStyle,
                subtitle = subtitle,
                subtitleStyle = subtitleStyle
            )
        },
        navigationIcon = navigationIcon,
        backgroundColor = backgroundColor,
        styleType = styleType,
        actions = actions
    )
}

/**
 * Hard-codes styleType 0 for the text. This matches the centred bar that the Array overload it
 * delegates to always produces.
 */
@Composable
fun Titlebar(
    title: String,
    titleStyle: TitleStyle = defaultTitleStyle,
    subtitle: String = "",
    subtitleStyle: TitleStyle = defaultSubtitleStyle,
    navigationIcon: @Composable () -> Unit = {
        NavigationIcon(
            drawableResource = Res.drawable.navigate_back,
            onClick = { pop() }
        )
    },
    backgroundColor: Color = Color.White,
    actions: Array<out Pair<Any, () -> Unit>>
) {
    // Delegates to the composable-title Array overload. That overload then delegates to the first
    // one, so this call passes through two levels.
    Titlebar(
        title = {
            TitleAndSubtitle(
                styleType = 0,
                title = title,
                titleStyle = titleStyle,
                subtitle = subtitle,
                subtitleStyle = subtitleStyle
            )
        },
        navigationIcon = navigationIcon,
        backgroundColor = backgroundColor,
        actions = actions
    )
}

/**
 * Mixes two String actions with one DrawableResource in lambda form, showing both branches of
 * Action side by side in the spaced Row.
 */
@PreviewAppDark
@Composable
private fun PreviewActions1() {
    Titlebar(
        title = "设置",
        actions = {
            Action(action = "测试1") {}
            Action(action = "测试2") {}
            Action(action = Res.drawable.compose_multiplatform) {}
        }
    )
}
