/*
 * Sets the nickname field to a given word.
 */
package business.login

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/** 将列表中的随机词设置为昵称，光标置于末尾 */
fun nicknameFieldSetWord(word: String, onNameChange: (TextFieldValue) -> Unit) {
    // A collapsed range at the word's length puts the cursor at the end, for example at 3 for
    // "abc".
    onNameChange(TextFieldValue(word, selection = TextRange(word.length)))
}
