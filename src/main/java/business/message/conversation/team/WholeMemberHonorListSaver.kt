/*
 * Encodes a TeamMember list to JSON as the save half of a Compose Saver, read back by
 * WholeMemberHonorListRestorer.
 */
package business.message.conversation.team

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.TeamMember
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

data object WholeMemberHonorListSaver : (SaverScope, List<TeamMember>) -> Any? {

    override fun invoke(saver: SaverScope, values: List<TeamMember>): Any? {
        return try {
            jsonUtil.encodeToString(values)
        } catch (e: Exception) {
            // Failure prints the stack trace and returns null instead of a string.
            e.printStackTrace()
            null
        }
    }
}
