/*
 * Encodes a TeamTask list to a JSON string as the save half of a Compose Saver;
 * MyHonorTaskListRestorer reads that string back.
 */
package business.message.conversation.team

import androidx.compose.runtime.saveable.SaverScope
import business.message.conversation.team.model.bean.TeamTask
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

data object MyHonorTaskListSaver : (SaverScope, List<TeamTask>) -> Any? {

    override fun invoke(saver: SaverScope, values: List<TeamTask>): Any? {
        return try {
            jsonUtil.encodeToString(values)
        } catch (e: Exception) {
            // If encoding fails, the stack trace is printed and null is returned instead of a
            // string.
            e.printStackTrace()
            null
        }
    }
}
