package business.community.thumbup

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.like_rank
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.titlebar.NavigationIcon
import org.jetbrains.compose.resources.stringResource
import platform.pop

/**
 * Uses the like_rank string resource, so the title follows the app's localised text.
 */
internal val todayThumbupRankTitle: @Composable () -> Unit
		get() = {
			Text(
				text = stringResource(Res.string.like_rank),
				color = Color.White, fontSize = 18.sp,
				fontWeight = FontWeight.SemiBold
			)
		}


/**
 * Same white back arrow as the person page; pressing it pops the current route.
 */
internal val todayThumbupRankNavigationIcon: @Composable () -> Unit
		get() = {
			NavigationIcon(
				colorFilter = ColorFilter.tint(Color.White),
				onClick = { pop() }
			)
		}


/**
 * Draws nothing.
 */
internal val todayThumbupRankEmptyContent: @Composable () -> Unit
		get() = { }


/**
 * Draws nothing but adds 86dp of full-width blank space.
 */
internal val todayThumbupRankFooterSpacer: @Composable () -> Unit
		get() = { Box(modifier = Modifier.fillMaxWidth().height(86.dp)) }
