package business.me.widget.banner

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Scope the selected indicator is drawn in.
 */
interface PagerIndicatorScope

private object PagerIndicatorScopeImpl : PagerIndicatorScope

/**
 * 指示器: one [indicatorItem] per page, in a row (or a column for a vertical pager), with the
 * selected page drawn by [selectIndicatorItem] instead.
 */
@Composable
fun PagerIndicator(
    pageCount: Int,
    offsetPercentFlow: StableFlow<Float>,
    currSelectIndexFlow: StableFlow<Int>,
    indicatorItem: @Composable (Int) -> Unit,
    selectIndicatorItem: @Composable PagerIndicatorScope.() -> Unit,
    modifier: Modifier = Modifier,
    orientation: Orientation = Orientation.Horizontal,
) {
    val selected = currSelectIndexFlow.collectAsState(0).value
    val items: @Composable () -> Unit = {
        for (i in 0 until pageCount) {
            if (i == selected) PagerIndicatorScopeImpl.selectIndicatorItem() else indicatorItem(i)
        }
    }
    if (orientation == Orientation.Vertical) {
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) { items() }
    } else {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) { items() }
    }
}
