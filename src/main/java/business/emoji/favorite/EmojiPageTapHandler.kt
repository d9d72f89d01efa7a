/*
 * Starts a drag on a long press only when the model's needIntercept accepts the press position; it
 * then clears dragOffset and vibrates. Otherwise the press does nothing.
 */
package business.emoji.favorite

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import platform.vibrate

/**
 * 用于处理长按事件的pointInput内容
 */
class EmojiPageTapHandler(private val model: AddFavoriteEmojiPageViewModel) {
	suspend fun handle(scope: PointerInputScope) = scope.detectTapGestures(
		onLongPress = { offset ->
			if (model.needIntercept(offset)) {
				model.isDragging = true
				model.dragOffset = Offset.Zero
				vibrate()
			}
		})
}
