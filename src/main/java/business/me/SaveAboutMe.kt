/*
 * Saves the about-me text through UserApi.updateAboutMe. Only on success does it deliver the text
 * on Main under "editAboutMePage": inside a flow it calls setResult and then onNextStep, and
 * otherwise it pops with the result.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.popWithResult
import platform.setResult

suspend fun saveAboutMe(
    aboutMe: MutableState<TextFieldValue>,
    onNextStep: (() -> Unit)?,
) {
    val content = aboutMe.value.text
    val success = UserApi.updateAboutMe(content)
    if (success) {
        withContext(Dispatchers.Main) {
            if (onNextStep != null) {
                setResult("editAboutMePage", aboutMe.value.text)
                onNextStep()
            } else {
                popWithResult("editAboutMePage", aboutMe.value.text)
            }
        }
    }
}
