/*
 * Fetches one random name from UserApi and shows it in the caller's name field. The state updates
 * run on the main dispatcher, so load must be called from a coroutine. The field, placeholder and
 * next-step states all belong to the caller.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EditNameRandomLoader(
    private val nameState: MutableState<TextFieldValue>,
    private val isPlaceholderVisibleState: MutableState<Boolean>,
    private val nextStepEnableState: MutableState<Boolean>,
) {
    /**
     * Does nothing if the response is null or has no first word. In those cases no state is
     * touched.
     */
    suspend fun load() {
        (UserApi.getRandomName(1) ?: return).let { randomNameResponse ->
            withContext(Dispatchers.Main) {
                randomNameResponse.data?.words?.getOrNull(0)?.word?.let { name ->
                    nameState.value = TextFieldValue(name, TextRange(name.length))
                    isPlaceholderVisibleState.value = false
                    nextStepEnableState.value = true
                }
            }
        }
    }
}
