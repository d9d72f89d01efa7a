package business.community.videofeeds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp

import library.widget.titlebar.NavigationIcon

import platform.pop

/**
 * Each lambda is held in a field, so callers get the same instance on every recomposition.
 */
object ComposableSingletonsFeedVideosPageKt {
    /**
     * Empty lambdas fill slots where nothing should be drawn.
     */
    @JvmField
    val lambda1177142778: @Composable () -> Unit = {
    }

    @JvmField
    val lambda1276053449: @Composable () -> Unit = {
    }

    /**
     * A 16dp start inset keeps the white icon off the edge, and CenterStart centres it vertically.
     */
    @JvmField
    val lambda1924646219: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(start = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            NavigationIcon(
                tint = ColorFilter.tint(Color.White)
            ) {
                pop()
            }
        }
    }

    @JvmField
    val lambda1956590156: @Composable RowScope.() -> Unit = {
    }
}
