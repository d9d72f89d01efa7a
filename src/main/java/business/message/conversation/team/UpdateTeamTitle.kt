/*
 * Sends a title's Int to updateTitle and stores it in currentType only on success.
 */
package business.message.conversation.team

import androidx.compose.runtime.MutableState
import business.model.api.updateTitle

suspend fun updateTeamTitle(id: String, title: Pair<String, Int>, currentType: MutableState<Int>) {
    // The String half of the pair is never sent.
    if (updateTitle(id, title.second)) {
        currentType.value = title.second
    }
}
