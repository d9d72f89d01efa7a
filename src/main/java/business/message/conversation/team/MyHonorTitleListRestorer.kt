/*
 * Decodes a JSON string into (String, Int) pairs, the restore half that reads
 * MyHonorTitleListSaver's output.
 */
package business.message.conversation.team

import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

data object MyHonorTitleListRestorer : (Any) -> List<Pair<String, Int>>? {

    override fun invoke(values: Any): List<Pair<String, Int>>? {
        // A non-String, null or empty value yields null.
        val string = values as? String
        return if (!string.isNullOrEmpty()) {
            try {
                jsonUtil.decodeFromString<List<Pair<String, Int>>>(string)
            } catch (e: Exception) {
                // Malformed JSON is also mapped to null, with no logging.
                null
            }
        } else {
            null
        }
    }
}
