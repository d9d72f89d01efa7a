/*
 * Builds a full-screen layout of a background layer, a title bar and a column of content, padded
 * for the navigation bar and optionally the keyboard. The four public overloads differ only in how
 * the title (composable or string with subtitle and styles) and the actions (composable row or
 * array of pairs) are given. Each wraps its arguments in a Titlebar lambda and hands everything to
 * the private layout function. That function chooses between stacking the title bar above the
 * content and overlaying it on the content.
 */
package library.widget.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import library.widget.titlebar.TitleStyle
import library.widget.titlebar.Titlebar
import library.widget.titlebar.NavigationIcon
import library.widget.titlebar.defaultTitleStyle
import library.widget.titlebar.defaultSubtitleStyle
import platform.pop

/**
 * Shared layout behind every overload; titleBar, background and content are slots placed here but
 * built by the callers.
 */
@Composable
private fun ImmersiveContent(
    contentStyle: ContentStyle,
    backgroundColor: Color,
    contentPadding: PaddingValues,
    imePadding: Boolean,
    background: @Composable () -> Unit,
    titleBar: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // This modifier goes only on the outer Box. The background colour comes before the padding, so
    // the colour also fills the area behind the navigation bar.
    val modifier = Modifier
        .fillMaxSize()
        .background(backgroundColor)
        .navigationBarsPadding()
        .run {
            // run keeps the chain intact: when imePadding is false the modifier is returned
            // unchanged and keyboard insets are ignored.
            if (imePadding) imePadding()
            else this
        }

    // Linear gets the stacked layout; any other ContentStyle value takes the overlay branch.
    if (contentStyle == ContentStyle.Linear) {
        Box(modifier) {
            // Emitted first in the Box, so the background draws beneath the title bar and content.
            background()
            Column(Modifier.fillMaxSize()) {
                // The title bar occupies its own slot at the top, and the content column is placed
                // below it rather than under it.
                titleBar()
                // contentPadding pads only the content column, never the title bar.
                Column(modifier = Modifier.fillMaxSize().padding(contentPadding), content = content)
            }
        }
    } else {
        // The title bar is drawn last so it overlays the content.
        Box(modifier = modifier) {
            background()
            // In this branch only contentPadding keeps content clear of the title bar; with the
            // default zero padding, content starts at the top edge under the bar.
            Column(modifier = Modifier.fillMaxSize().padding(contentPadding), content = content)
            titleBar()
        }
    }
}

/**
 * Composable title and composable actions. The default navigationIcon captures onNavigationClick,
 * so changing onNavigationClick alone changes the click. When a custom navigationIcon is passed,
 * onNavigationClick is ignored unless that icon uses it.
 */
@Composable
fun ImmersiveScaffold(
    title: @Composable () -> Unit,
    titleBarBackgroundColor: Color = Color.Transparent,
    onNavigationClick: () -> Unit = ::pop,
    navigationIcon: @Composable () -> Unit = {
        NavigationIcon(
            onClick = onNavigationClick
        )
    },
    actions: @Composable RowScope.() -> Unit,
    contentStyle: ContentStyle = ContentStyle.Linear,
    backgroundColor: Color = Color.Transparent,
    contentPadding: PaddingValues = PaddingValues(),
    imePadding: Boolean = true,
    background: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
): Unit = ImmersiveContent(
    contentStyle = contentStyle,
    backgroundColor = backgroundColor,
    contentPadding = contentPadding,
    imePadding = imePadding,
    titleBar = {
        Titlebar(
            title = title,
            navigationIcon = navigationIcon,
            backgroundColor = titleBarBackgroundColor,
            actions = actions
        )
    },
    content = content,
    background = background
)

/**
 * Same as the composable-title overload, but actions is an array of pairs handed unchanged to
 * Titlebar. It defaults to empty, so actions may be omitted.
 */
@Composable
fun ImmersiveScaffold(
    title: @Composable () -> Unit,
    titleBarBackgroundColor: Color = Color.Transparent,
    onNavigationClick: () -> Unit = ::pop,
    navigationIcon: @Composable () -> Unit = {
        NavigationIcon(onClick = onNavigationClick)
    },
    actions: Array<Pair<Any, () -> Unit>> = arrayOf(),
    contentStyle: ContentStyle = ContentStyle.Linear,
    backgroundColor: Color = Color.Transparent,
    contentPadding: PaddingValues = PaddingValues(),
    imePadding: Boolean = true,
    background: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
): Unit = ImmersiveContent(
    contentStyle = contentStyle,
    backgroundColor = backgroundColor,
    contentPadding = contentPadding,
    imePadding = imePadding,
    titleBar = {
        Titlebar(
            title = title,
            navigationIcon = navigationIcon,
            backgroundColor = titleBarBackgroundColor,
            actions = actions
        )
    },
    content = content,
    background = background
)

/**
 * String title plus subtitle, with their styles forwarded to Titlebar. The subtitle defaults to an
 * empty string. Actions are a composable row and must be supplied.
 */
@Composable
fun ImmersiveScaffold(
    title: String,
    titleStyle: TitleStyle = defaultTitleStyle,
    subtitle: String = "",
    subtitleStyle: TitleStyle = defaultSubtitleStyle,
    titleBarBackgroundColor: Color = Color.Transparent,
    onNavigationClick: () -> Unit = ::pop,
    navigationIcon: @Composable () -> Unit = {
        NavigationIcon(
            onClick = onNavigationClick
        )
    },
    actions: @Composable RowScope.() -> Unit,
    contentStyle: ContentStyle = ContentStyle.Linear,
    backgroundColor: Color = Color.Transparent,
    contentPadding: PaddingValues = PaddingValues(),
    imePadding: Boolean = true,
    background: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
): Unit = ImmersiveContent(
    contentStyle = contentStyle,
    backgroundColor = backgroundColor,
    contentPadding = contentPadding,
    imePadding = imePadding,
    titleBar = {
        Titlebar(
            title = title,
            titleStyle = titleStyle,
            subtitle = subtitle,
            subtitleStyle = subtitleStyle,
            navigationIcon = navigationIcon,
            backgroundColor = titleBarBackgroundColor,
            actions = actions
        )
    },
    content = content,
    background = background
)

/**
 * String title and subtitle with array-of-pairs actions. It is the only string-title overload
 * where actions may be omitted.
 */
@Composable
fun ImmersiveScaffold(
    title: String,
    titleStyle: TitleStyle = defaultTitleStyle,
    subtitle: String = "",
    subtitleStyle: TitleStyle = defaultSubtitleStyle,
    titleBarBackgroundColor: Color = Color.Transparent,
    onNavigationClick: () -> Unit = ::pop,
    navigationIcon: @Composable () -> Unit = {
        NavigationIcon(
            onClick = onNavigationClick
        )
    },
    actions: Array<Pair<Any, () -> Unit>> = arrayOf(),
    contentStyle: ContentStyle = ContentStyle.Linear,
    backgroundColor: Color = Color.Transparent,
    contentPadding: PaddingValues = PaddingValues(),
    imePadding: Boolean = true,
    background: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
): Unit = ImmersiveContent(
    contentStyle = contentStyle,
    backgroundColor = backgroundColor,
    contentPadding = contentPadding,
    imePadding = imePadding,
    titleBar = {
        Titlebar(
            title = title,
            titleStyle = titleStyle,
            subtitle = subtitle,
            subtitleStyle = subtitleStyle,
            navigationIcon = navigationIcon,
            backgroundColor = titleBarBackgroundColor,
            actions = actions
        )
    },
    content = content,
    background = background
)
