/*
 * Reacts to keyboard show and hide events. A shared flag records whether the keyboard was shown.
 * Each hide closes the emoji panel and clears the reply target, unless the sheet is out or the
 * hide was flagged to be ignored.
 */
package business.community.feeddetail

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class KeyboardVisibilityCollector(
    private val keyboardWasVisible: Ref.BooleanRef,
    private val ignoreNextKeyboardHide: MutableState<Boolean>,
    private val model: FeedDetailPage2ViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(
        value: Boolean,
    ) {
        val visible = value
        if (visible) {
            keyboardWasVisible.element = true
        } else {
            val ignore = ignoreNextKeyboardHide.value
            // The ignore flag is used up by exactly one hide, so the next hide clears the target
            // comment again.
            if (ignore) {
                ignoreNextKeyboardHide.value = false
            }
            // 键盘关闭：清空评论上下文（sheet 展开/忽略收键盘除外）
            if (keyboardWasVisible.element && !model.isBottomSheetOut && !ignore) {
                model.targetComment = null
            }
            // Resetting this means a second hide with no show in between won't touch the target
            // comment.
            keyboardWasVisible.element = false
            model.showEmoji = false
        }
    }
}
