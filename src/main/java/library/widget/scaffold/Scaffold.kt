/*
 * Builds Jetpack Compose screen scaffolds that combine a title bar with a content column. The four
 * public Scaffold overloads differ only in how the title bar is described: a composable or string
 * title, and either a composable actions row or an array of action and click pairs. Each wraps its
 * title bar in a lambda and passes it, with the shared layout options, to the private Content,
 * which decides where it goes. The navigateAction, clickAction and navigateActions helpers build
 * the action arrays that the array-taking overloads accept.
 */
package library.widget.scaffold

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import library.widget.titlebar.NavigationIcon
import library.widget.titlebar.TitleStyle
import library.widget.titlebar.Titlebar
import library.widget.titlebar.defaultSubtitleStyle
import library.widget.titlebar.defaultTitleStyle
import platform.RouteScreen
import platform.navigate
import platform.pop

/**
 * Lays out the title bar and content in one of two ways, chosen by contentStyle. The window-inset
 * padding and background are applied to the outer container, so the title bar and the content
 * share them.
 */
@Composable
private fun Content(
    contentStyle: ContentStyle,
    contentBackgroundColor: Color,
    contentPadding: PaddingValues,
    contentScrollState: ScrollState?,
    navigationBarsPaddingEnabled: Boolean,
    imePadding: Boolean,
    titleBar: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Any ContentStyle other than Linear takes the Box branch below.
    if (contentStyle == ContentStyle.Linear) {
        // The title bar is a sibling of the inner column rather than part of it, so only the
        // content scrolls and the title bar stays pinned above it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(contentBackgroundColor)
                .then(if (navigationBarsPaddingEnabled) Modifier.navigationBarsPadding() else Modifier)
                .then(if (imePadding) Modifier.imePadding() else Modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            titleBar()
            // The scroll modifier comes before padding, so contentPadding lies inside the scrolled
            // area and scrolls away with the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .then(if (contentScrollState != null) Modifier.verticalScroll(
                        contentScrollState
                    ) else Modifier)
                    .padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content()
            }
        }
    } else {
        // The scroll modifier here sits on the Box itself, so the title bar scrolls together with
        // the content. imePadding comes after verticalScroll, so that inset is added inside the
        // scrolled area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(contentBackgroundColor)
                .then(if (navigationBarsPaddingEnabled) Modifier.navigationBarsPadding() else Modifier)
                .then(if (contentScrollState != null) Modifier.verticalScroll(
                    contentScrollState
                ) else Modifier)
                .then(if (imePadding) Modifier.imePadding() else Modifier)
        ) {
            // Nothing moves the content below the title bar in this branch, so any space under the
            // title bar has to come from contentPadding.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content()
            }
            // Drawn after the content, so it sits on top of it at the Box's top-start corner.
            titleBar()
        }
    }
}

/**
 * Takes a composable title and a composable actions row. The actions row has no default and must
 * be supplied. onNavigationClick is only used by the default navigationIcon, so passing a custom
 * icon makes it ignored. styleType is forwarded to Titlebar.
 */
@Composable
fun Scaffold(
    title: @Composable () -> Unit,
    titleBarBackgroundColor: Color = Color.White,
    onNavigationClick: () -> Unit = ::pop,
    navigationIcon: @Composable () -> Unit = { NavigationIcon { onNavigationClick() } },
    actions: @Composable (RowScope.() -> Unit),
    contentStyle: ContentStyle = ContentStyle.Linear,
    contentBackgroundColor: Color = Color.White,
    contentPadding: PaddingValues = PaddingValues(),
    contentScrollState: ScrollState? = null,
    navigationBarsPaddingEnabled: Boolean = true,
    imePadding: Boolean = true,
    styleType: Int = 0,
    content: @Composable ColumnScope.() -> Unit
) {
    Content(
        contentStyle,
        contentBackgroundColor,
        contentPadding,
        contentScrollState,
        navigationBarsPaddingEnabled,
        imePadding,
        titleBar = {
            Titlebar(
                title,
                navigationIcon,
                backgroundColor = titleBarBackgroundColor,
                styleType = styleType,
                actions = actions
            )
        },
        content
    )
}

/**
 * Like the composable-actions overload, but the actions are an array of action and click pairs,
 * and it defaults to an empty array. No styleType is passed, so Titlebar uses its own default.
 */
@Composable
fun Scaffold(
    title: @Composable () -> Unit,
    titleBarBackgroundColor: Color = Color.White,
    onNavigationClick: () -> Unit = ::pop,
    navigationIcon: @Composable () -> Unit = { NavigationIcon { onNavigationClick() } },
    actions: Array<Pair<Any, () -> Unit>> = emptyArray(),
    contentStyle: ContentStyle = ContentStyle.Linear,
    contentBackgroundColor: Color = Color.White,
    contentPadding: PaddingValues = PaddingValues(),
    contentScrollState: ScrollState? = null,
    navigationBarsPaddingEnabled: Boolean = true,
    imePadding: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    Content(
        contentStyle,
        contentBackgroundColor,
        contentPadding,
        contentScrollState,
        navigationBarsPaddingEnabled,
        imePadding,
        titleBar = {
            Titlebar(
                title,
                navigationIcon,
                backgroundColor = titleBarBackgroundColor,
                actions = actions
            )
        },
        content
    )
}

/**
 * Takes a plain string title and subtitle with their styles. When isVisible is false, the titleBar
 * lambda draws nothing. In the Linear layout the content then starts at the top, and in the Box
 * layout nothing covers the content.
 */
@Composable
fun Scaffold(
    title: String,
    titleStyle: TitleStyle = defaultTitleStyle,
    subtitle: String = "",
    subtitleStyle: TitleStyle = defaultSubtitleStyle,
    titleBarBackgroundColor: Color = Color.White,
    onNavigationClick: () -> Unit = ::pop,
    navigationIcon: @Composable () -> Unit = { NavigationIcon { onNavigationClick() } },
    actions: @Composable (RowScope.() -> Unit),
    contentStyle: ContentStyle = ContentStyle.Linear,
    contentBackgroundColor: Color = Color.White,
    contentPadding: PaddingValues = PaddingValues(),
    contentScrollState: ScrollState? = null,
    navigationBarsPaddingEnabled: Boolean = true,
    imePadding: Boolean = true,
    styleType: Int = 0,
    isVisible: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    Content(
        contentStyle,
        contentBackgroundColor,
        contentPadding,
        contentScrollState,
        navigationBarsPaddingEnabled,
        imePadding,
        titleBar = {
            // The title bar is drawn only while isVisible.
            if (isVisible) Titlebar(
                title,
                titleStyle,
                subtitle,
                subtitleStyle,
                navigationIcon,
                backgroundColor = titleBarBackgroundColor,
                styleType = styleType,
                actions = actions
            )
        },
        content
    )
}

/**
 * String-title overload that takes an array of actions. It has no isVisible or styleType, so the
 * title bar is always drawn.
 */
@Composable
fun Scaffold(
    title: String,
    titleStyle: TitleStyle = defaultTitleStyle,
    subtitle: String = "",
    subtitleStyle: TitleStyle = defaultSubtitleStyle,
    titleBarBackgroundColor: Color = Color.White,
    onNavigationClick: () -> Unit = ::pop,
    navigationIcon: @Composable () -> Unit = { NavigationIcon { onNavigationClick() } },
    actions: Array<Pair<Any, () -> Unit>> = emptyArray(),
    contentStyle: ContentStyle = ContentStyle.Linear,
    contentBackgroundColor: Color = Color.White,
    contentPadding: PaddingValues = PaddingValues(),
    contentScrollState: ScrollState? = null,
    navigationBarsPaddingEnabled: Boolean = true,
    imePadding: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    Content(
        contentStyle,
        contentBackgroundColor,
        contentPadding,
        contentScrollState,
        navigationBarsPaddingEnabled,
        imePadding,
        titleBar = {
            Titlebar(
                title,
                titleStyle,
                subtitle,
                subtitleStyle,
                navigationIcon,
                backgroundColor = titleBarBackgroundColor,
                actions = actions
            )
        },
        content
    )
}

/**
 * Returns a one-element action array. The screen is built only when the action is clicked, because
 * screen() is called inside the click lambda. remember is keyed on the screen lambda, so the same
 * click lambda is reused across recompositions as long as the same screen instance is passed.
 */
@Composable
fun navigateAction(action: Any, screen: () -> RouteScreen): Array<Pair<Any, () -> Unit>> {
    return arrayOf(action to remember(screen) { { navigate(screen()) } })
}

/**
 * Pairs the action with onClick as-is. Unlike the navigate helpers, nothing is remembered, so a
 * new array and pair are created on every recomposition.
 */
@Composable
fun clickAction(action: Any, onClick: () -> Unit): Array<Pair<Any, () -> Unit>> {
    return arrayOf(action to onClick)
}

/**
 * Maps each pair to a pair with the same first element and a remembered click lambda that
 * navigates to the built screen. The whole pair is the remember key, so the lambda is rebuilt if
 * either element changes. For example, two input pairs produce a two-element array in the same
 * order.
 */
@Composable
fun navigateActions(actions: Array<Pair<Any, () -> RouteScreen>>): Array<Pair<Any, () -> Unit>> {
    return actions.map { action ->
        action.first to remember(action) { { navigate(action.second()) } }
    }.toTypedArray()
}
