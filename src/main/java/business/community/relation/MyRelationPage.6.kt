package business.community.relation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.AddButton
import platform.widget.CircleNetImage

/**
 * Avatar block: a circular picture, or an add button when the slot is empty,
 * with a name below it.
 */
@Composable
private fun CpAvatarBlock(
	avatarUrl: String,
	name: String,
	empty: Boolean,
	onEmptyClick: () -> Unit,
) {
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		// The box is 64dp but both children are 70dp, so the circle draws slightly past the
		// tappable area. `empty` is passed to the click modifier together with the handler.
		Box(
			modifier = Modifier
				.size(64.dp)
				.noIndicationClickable(empty) { onEmptyClick() },
			contentAlignment = Alignment.Center,
		) {
			if (empty) {
				// 带白色圆底的添加按钮
				Box(
					modifier = Modifier
						.size(70.dp)
						.background(Color.White, CircleShape),
					contentAlignment = Alignment.Center,
				) {
					AddButton(
						iconSize = 22.dp,
						offsetX = 3.dp,
						offsetY = 3.dp,
						backgroundColor = ColorA(0xFF7295),
					)
				}
			} else {
				// Same 70dp as the empty circle, so filling the slot does not shift the layout.
				CircleNetImage(
					url = avatarUrl,
					size = 70.dp,
					modifier = Modifier.bondAvatarDoubleBorder(border = 1),
				)
			}
		}
		HeightSpace(6.dp)
		// Fixed 72dp width, one line, ellipsis: a long name is cut off instead of wrapping, so
		// every block keeps the same height.
		Text(
			text = name,
			modifier = Modifier.width(72.dp),
			color = Color.White,
			fontSize = 12.sp,
			textAlign = TextAlign.Center,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1,
			softWrap = false,
		)
	}
}
