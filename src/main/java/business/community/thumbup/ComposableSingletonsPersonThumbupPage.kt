package business.community.thumbup

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import library.widget.titlebar.NavigationIcon
import platform.pop

/**
 * Draws nothing, so the title slot stays blank.
 */
internal val personThumbupEmptyTitle: @Composable () -> Unit
		get() = { }


/**
 * White back arrow; pressing it pops the current route.
 */
internal val personThumbupNavigationIcon: @Composable () -> Unit
		get() = {
			NavigationIcon(
				colorFilter = ColorFilter.tint(Color.White),
				onClick = { pop() }
			)
		}


internal val personThumbupEmptyContent: @Composable () -> Unit
		get() = { }
