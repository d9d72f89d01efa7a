package library.polymer.layout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.empty_place_holder_busy
import and.composeapp.generated.resources.empty_place_holder_dark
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
import library.polymer.EmptyState
import library.polymer.PolymerScope
import library.widget.middleTextColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Default text style for both the idle and busy layouts. The idle layout ignores it when isDark is
 * true.
 */
val DefaultEmptyTextStyle = TextStyle(ColorA(0x7d), 14.sp)

/**
 * [EmptyLayout]
 * 没有数据的时候，显示的占位页面
 * 小盒子
 */
@Composable
fun PolymerScope.EmptyLayout(
    idle: @Composable BoxScope.() -> Unit = { EmptyLayoutIdle(emptyState) },
    busy: @Composable BoxScope.() -> Unit = { EmptyLayoutBusy(emptyState) },
) {
    // The box fills all available space, so each layout's TopCenter alignment and topPadding are
    // measured from the top of the whole area.
    Box(Modifier.fillMaxSize()) {
        // 0: idle, 1 / 2: busy; any other status shows nothing
        when (polymerState.status) {
            0 -> {
                idle()
            }

            // Statuses 1 and 2 both show the busy content, so a caller cannot tell them apart
            // here.
            1,
            2,
                -> {
                busy()
            }
        }
    }
}

/**
 * [BoxScope.EmptyLayoutIdle]
 * 等待请求
 */
@Composable
fun BoxScope.EmptyLayoutIdle(
    emptyState: EmptyState,
    drawableSize: DpSize = DpSize.Unspecified,
    textStyle: TextStyle = DefaultEmptyTextStyle,
    modifier: Modifier = Modifier
        .padding(top = emptyState.topPadding)
        .align(Alignment.TopCenter),
    isDark: Boolean = false,
) {
    // Children are stacked with a 16dp gap and centred horizontally, with the drawable above the
    // text.
    Column(modifier, Arrangement.spacedBy(16.dp), Alignment.CenterHorizontally) {
        // A null idle drawable hides the image even when isDark is true. With a drawable present
        // and isDark true, the fixed dark placeholder is drawn in its place.
        emptyState.emptyIdleDrawable?.let {
            Image(
                painter = painterResource(if (isDark) Res.drawable.empty_place_holder_dark else it),
                contentDescription = null,
                modifier = Modifier.size(drawableSize)
            )
        }

        // Null or empty text adds no Text child, so spacedBy leaves no 16dp gap under the image.
        if (!emptyState.emptyIdleText.isNullOrEmpty()) {
            Text(
                text = emptyState.emptyIdleText!!,
                style = if (isDark) TextStyle(middleTextColor, 14.sp) else textStyle
            )
        }
    }
}

/**
 * [BoxScope.EmptyLayoutBusy]
 * 请求中
 *
 * @param drawableSize 图节大小
 */
@Composable
fun BoxScope.EmptyLayoutBusy(
    emptyState: EmptyState,
    drawableSize: DpSize = DpSize.Unspecified,
    textStyle: TextStyle = DefaultEmptyTextStyle,
) {

    // The modifier is fixed here, so callers can change only size and text style. With the default
    // topPadding, content starts 200dp below the top.
    Column(Modifier.padding(top = emptyState.topPadding).align(Alignment.TopCenter), Arrangement.spacedBy(16.dp), Alignment.CenterHorizontally) {
        // A null busy drawable omits the image, and this layout has no dark variant.
        emptyState.emptyBusyDrawable?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(drawableSize)
            )
        }

        if (!emptyState.emptyBusyText.isNullOrEmpty()) {
            Text(
                text = emptyState.emptyBusyText!!,
                style = textStyle
            )
        }
    }
}

/**
 * [rememberEmptyState]
 * remember empty place holder
 */
@Composable
fun rememberEmptyState(
    enabled: Boolean = true,
    emptyIdleDrawableId: DrawableResource? = Res.drawable.empty_place_holder,
    emptyIdleText: String? = "还没有内容哦",
    emptyBusyDrawableId: DrawableResource? = Res.drawable.empty_place_holder_busy,
    emptyBusyText: String? = "努力加载中…",
    topPadding: Dp = 200.dp,
): EmptyState = remember {
    // remember has no keys, so the first call's arguments build the EmptyState and later changed
    // arguments are ignored while this stays in composition.
    EmptyState(
        enabled,
        emptyIdleDrawableId,
        emptyIdleText,
        emptyBusyDrawableId,
        emptyBusyText,
        topPadding
    )
}

/**
 * Renders the idle layout with the default state from rememberEmptyState.
 */
@Composable
private fun PreviewIdle() {
    // The Box supplies the BoxScope that the layout needs for its align modifier.
    Box(Modifier, contentAlignment = Alignment.TopStart) {
        EmptyLayoutIdle(
            rememberEmptyState(),
        )
    }
}


/**
 * Renders the busy layout with the default state, wrapped in a Box for BoxScope.
 */
@Composable
private fun PreviewBusy() {
    Box(Modifier, contentAlignment = Alignment.TopStart) {
        EmptyLayoutBusy(rememberEmptyState())
    }
}
