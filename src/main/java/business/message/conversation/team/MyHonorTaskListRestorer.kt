/*
 * Decodes a saved JSON string back into a TeamTask list, shaped as the restore half of a Compose
 * Saver paired with MyHonorTaskListSaver.
 */
package business.message.conversation.team

import business.message.conversation.team.model.bean.TeamTask
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

data object MyHonorTaskListRestorer : (Any) -> List<TeamTask>? {

    override fun invoke(values: Any): List<TeamTask>? {
        // Non-String, null or empty input gives null, not an empty list.
        val string = values as? String
        return if (!string.isNullOrEmpty()) {
            try {
                jsonUtil.decodeFromString<List<TeamTask>>(string)
            } catch (e: Exception) {
                // Malformed JSON also maps to null, with no logging.
                null
            }
        } else {
            null
        }
    }
}
