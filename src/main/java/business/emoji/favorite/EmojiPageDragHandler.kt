/*
 * Turns movement after a long press into a drag of the selected emojis. Movement adds to
 * model.dragOffset only while isDragging is set, which the long-press handler decides. Ending
 * calls dragFinish and then resets; cancelling only resets.
 */
package business.emoji.favorite

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 用于处理拖动事件的pointInput内容
 */
class EmojiPageDragHandler(private val model: AddFavoriteEmojiPageViewModel) {
	suspend fun handle(scope: PointerInputScope) = scope.detectDragGesturesAfterLongPress(
		onDragEnd = {
			model.dragFinish()
			model.isDragging = false
			model.dragOffset = Offset.Zero
		},
		onDragCancel = {
			model.isDragging = false
			model.dragOffset = Offset.Zero
		},
		onDrag = { _, offset ->
			if (model.isDragging) {
				model.dragOffset = model.dragOffset.plus(offset)
				model.draggingAnimHandle()
			}
		},
	)
}
