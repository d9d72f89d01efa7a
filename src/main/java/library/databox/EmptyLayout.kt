/*
 * Renders the placeholder shown in place of empty data, choosing between an idle and a busy
 * variant from the status of a TokenDataBoxState. EmptyLayout fills its parent with a Box and
 * hands that BoxScope to one of two slot lambdas. The default lambdas draw EmptyLayoutIdle or
 * EmptyLayoutBusy, which read images, texts, styles and the edge offset from a shared EmptyState.
 * rememberEmptyState builds that EmptyState once, filling in the bundled placeholder images and
 * localized texts when the caller gives none.
 */
package library.databox

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_emptyBusyText
import and.composeapp.generated.resources.common_emptyIdleText
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.empty_place_holder_busy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.widget.orientation.Orientation
import library.widget.orientation.rememberOrientationHorizontal
import library.widget.orientation.rememberOrientationVertical

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Shared default for both the idle and busy texts: a 14sp style whose colour comes from
 * ColorA(125).
 */
val DefaultEmptyTextStyle = TextStyle(ColorA(125), fontSize = 14.sp)


/**
 * 空布局
 */
@Composable
fun EmptyLayout(
    orientation: Orientation,
    dataBoxState: TokenDataBoxState,
    emptyState: EmptyState,
    idle: @Composable BoxScope.() -> Unit = { EmptyLayoutIdle(orientation, emptyState) },
    busy: @Composable BoxScope.() -> Unit = { EmptyLayoutBusy(orientation, emptyState) },
) {
    // The Box fills the parent so the children's TopCenter or CenterStart alignment is measured
    // against the whole area, and it supplies the BoxScope receiver the slot lambdas need.
    Box(modifier = Modifier.fillMaxSize()) {
        // status 0 shows the idle content, 1 and 2 the busy content, anything else nothing
        when (dataBoxState.status) {
            0 -> {
                idle()
            }
            1,
            2 -> {
                busy()
            }
        }
    }
}

/**
 * 空布局：为空时
 */
@Composable
fun BoxScope.EmptyLayoutIdle(
    orientation: Orientation,
    state: EmptyState,
) {
    // An orientation value of 0 pushes the column down from the top by edgePadding and centres it
    // horizontally; any other value pushes it in from the start edge and centres it vertically.
    // With the default 200dp and value 0, the column starts 200dp below the top. align is
    // reachable here only because this function is a BoxScope extension.
    val modifier = with(Modifier) {
        if (orientation.orientation == 0) {
            padding(top = state.edgePadding).align(Alignment.TopCenter)
        } else {
            padding(start = state.edgePadding).align(Alignment.CenterStart)
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null drawable drops the image, and a null or empty text drops the Text, so the column
        // may hold one, two or no children, spaced 16dp apart.
        state.emptyIdleDrawable?.let {
            Image(painterResource(it), contentDescription = null, modifier = Modifier.size(state.emptyIdleDrawableSize))
        }
        if (!state.emptyIdleText.isNullOrEmpty()) {
            Text(text = state.emptyIdleText!!, style = state.emptyIdleTextStyle)
        }
    }

}

/**
 * 空布局：加载时
 */
@Composable
fun BoxScope.EmptyLayoutBusy(orientation: Orientation, state: EmptyState) {
    // This uses the same placement rule as the idle layout; only the busy drawable, size, text and
    // style differ.
    val modifier = with(Modifier) {
        if (orientation.orientation == 0) {
            padding(top = state.edgePadding).align(Alignment.TopCenter)
        } else {
            padding(start = state.edgePadding).align(Alignment.CenterStart)
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        state.emptyBusyDrawable?.let {
            Image(painterResource(it), contentDescription = null, modifier = Modifier.size(state.emptyBusyDrawableSize))
        }
        if (!state.emptyBusyText.isNullOrEmpty()) {
            Text(text = state.emptyBusyText!!, style = state.emptyBusyTextStyle)
        }
    }
}

/**
 * remember has no keys, so the EmptyState is built from the arguments of the first composition
 * only. Later changes to any argument, including a new string resource after a locale switch, are
 * not picked up while this call stays in composition.
 */
@Composable
fun rememberEmptyState(
    enabled: Boolean = true,
    emptyIdleDrawable: DrawableResource? = Res.drawable.empty_place_holder,
    emptyIdleDrawableSize: DpSize = DpSize.Unspecified,
    emptyIdleText: String? = stringResource(Res.string.common_emptyIdleText),
    emptyIdleTextStyle: TextStyle = DefaultEmptyTextStyle,
    emptyBusyDrawable: DrawableResource? = Res.drawable.empty_place_holder_busy,
    emptyBusyDrawableSize: DpSize = DpSize.Unspecified,
    emptyBusyText: String? = stringResource(Res.string.common_emptyBusyText),
    emptyBusyTextStyle: TextStyle = DefaultEmptyTextStyle,
    edgePadding: Dp = 200.dp,
) = remember {
    EmptyState(
        enabled = enabled,
        emptyIdleDrawable = emptyIdleDrawable,
        emptyIdleDrawableSize = emptyIdleDrawableSize,
        emptyIdleText = emptyIdleText,
        emptyIdleTextStyle = emptyIdleTextStyle,
        emptyBusyDrawable = emptyBusyDrawable,
        emptyBusyDrawableSize = emptyBusyDrawableSize,
        emptyBusyText = emptyBusyText,
        emptyBusyTextStyle = emptyBusyTextStyle,
        edgePadding = edgePadding
    )
}

@Composable
private fun PreviewIdle() {
    // The Box provides the BoxScope receiver that EmptyLayoutIdle requires; the busy preview below
    // does the same with a horizontal orientation.
    Box {
        EmptyLayoutIdle(
            orientation = rememberOrientationVertical(),
            state = rememberEmptyState()
        )
    }
}

@Composable
private fun PreviewBusy() {
    Box {
        EmptyLayoutBusy(
            orientation = rememberOrientationHorizontal(),
            state = rememberEmptyState()
        )
    }
}
