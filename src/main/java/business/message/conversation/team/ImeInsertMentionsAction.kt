/*
 * Records the given mentions on the page model, inserts an "@key " token for each one at the
 * cursor, then shows the keyboard and refocuses the field.
 */
package business.message.conversation.team

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.widget.insertStringAt

suspend fun imeInsertMentionsAction(
    map: Map<String, String>,
    model: TeamIMPageModel,
    imeController: SoftwareKeyboardController?,
    scope: CoroutineScope,
    textFieldValueDelegate: MutableState<TextFieldValue>,
    focusRequester: FocusRequester
) {
    // Clearing first leaves only this call's mentions in the map.
    model.atIdMap.clear()
    model.atIdMap.putAll(map)
    map.forEach { (key, _) ->
        val insert = "@$key "
        val atLength = insert.length
        val current = textFieldValueDelegate.value
        val offset = current.selection.end
        val newText = current.text.insertStringAt(offset, insert)
        // Both selection ends shift by the token length so the next key follows it; e.g. cursor 5
        // plus "@Ann " (5 chars) becomes 10.
        textFieldValueDelegate.value = current.copy(
            text = newText,
            selection = TextRange(
                current.selection.start + atLength,
                current.selection.end + atLength
            )
        )
    }
    imeController?.show()
    scope.launch { focusRequestAction(focusRequester) }
}
