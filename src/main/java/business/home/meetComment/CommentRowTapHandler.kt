/*
 * Turns gestures on a comment row into actions. A long press passes the row's menu entries, model,
 * comment, top flag, delete callback and clipboard manager to showLongPressMenu. A plain tap
 * passes the model and comment to showReplyKeyboard.
 */
package business.home.meetComment

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ClipboardManager
import business.home.MeetPageModel
import business.meet.model.WorkStoryComment
import org.jetbrains.compose.resources.StringResource

class CommentRowTapHandler(
        private val menus: List<StringResource>,
        private val model: MeetPageModel,
        private val comment: WorkStoryComment,
        private val isTop: Boolean,
        private val onDeletedAction: (Int) -> Unit,
        private val clipboardManager: ClipboardManager
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps handling gestures in a loop until the pointer-input scope is
        // cancelled, so one invocation serves every tap on the row.
        detectTapGestures(
                onLongPress = {
                    showLongPressMenu(
                            menu = menus,
                            model = model,
                            comment = comment,
                            isTop = isTop,
                            onDeletedAction = onDeletedAction,
                            clipboardManager = clipboardManager
                    )
                },
                onTap = {
                    showReplyKeyboard(model, comment)
                }
        )
    }
}
