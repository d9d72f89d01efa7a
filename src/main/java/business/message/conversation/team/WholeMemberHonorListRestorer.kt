/*
 * Decodes a saved JSON string back into a TeamMember list, the restore half paired with
 * WholeMemberHonorListSaver.
 */
package business.message.conversation.team

import business.model.bean.TeamMember
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

data object WholeMemberHonorListRestorer : (Any) -> List<TeamMember>? {

    override fun invoke(values: Any): List<TeamMember>? {
        // Non-String, null or empty values give null.
        val string = values as? String
        return if (!string.isNullOrEmpty()) {
            try {
                jsonUtil.decodeFromString<List<TeamMember>>(string)
            } catch (e: Exception) {
                // Decode errors also yield null, with no logging.
                null
            }
        } else {
            null
        }
    }
}
