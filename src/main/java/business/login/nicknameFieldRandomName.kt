/*
 * Fetches one random word from the user API and passes it to nicknameFieldSetWord on the main
 * thread.
 */
package business.login

import androidx.compose.ui.text.input.TextFieldValue
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 从随机词接口取一个词作为昵称，并同步光标位置到末尾 */
suspend fun nicknameFieldRandomName(onNameChange: (TextFieldValue) -> Unit) {
    val result = UserApi.getRandomName(1)
    // A null response, a missing first word or an empty word leaves the nickname unchanged.
    val randomName = result?.data?.words?.getOrNull(0)?.word
    if (!randomName.isNullOrEmpty()) {
        withContext(Dispatchers.Main) {
            nicknameFieldSetWord(randomName, onNameChange)
        }
    }
}
