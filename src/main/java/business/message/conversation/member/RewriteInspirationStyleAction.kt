/*
 * Applies a rewritten inspiration to the page model. It fills the input with the new text, updates
 * the remaining vit and marks the vit as fetched and loading as finished.
 */
package business.message.conversation.member

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import business.message.conversation.member.model.bean.AIInspirationInfo
import kotlinx.coroutines.CoroutineScope

class RewriteInspirationStyleAction(
    private val model: MemberIMPageModel,
    private val result: AIInspirationInfo?,
    private val vitInfo: AIInspirationInfo?
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val text = result?.text.orEmpty()
        // The caret is placed after the last character. A null result gives empty text with the
        // caret at 0.
        model.textFieldValue = TextFieldValue(
            text = text,
            selection = TextRange(text.length)
        )
        // A positive server vit is used as given. Otherwise the local count drops by one, floored
        // at zero, so 1 becomes 0 and 0 stays 0.
        model.inspirationVit = if (vitInfo != null && vitInfo.vit > 0) {
            vitInfo.vit
        } else {
            (model.inspirationVit - 1).coerceAtLeast(0)
        }
        model.hasFetchedInspirationVit = true
        model.inspirationStyleLoading = false
    }
}
