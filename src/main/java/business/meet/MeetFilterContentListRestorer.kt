package business.meet

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import library.extension.jsonUtil

/** Restores a list saved as JSON; null when the value is missing, empty or unparsable. */
object MeetFilterContentListRestorer : (Any) -> List<String>? {
    override fun invoke(value: Any): List<String>? {
        // A non-string or empty saved value restores as null without attempting a decode.
        return if (value is String && value.isNotEmpty()) {
            try {
                jsonUtil.decodeFromString(
                    ListSerializer(String.serializer()),
                    value
                )
            } catch (e: Exception) {
                // Decode errors are dropped without logging, so restoring cannot crash.
                null
            }
        } else null
    }
}
