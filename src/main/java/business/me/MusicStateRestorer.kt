/*
 * Rebuilds a MutableState<Music> from the JSON string MusicStateSaver writes, using the same
 * jsonUtil serializers module.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.model.bean.Music
import kotlinx.serialization.serializer
import library.extension.jsonUtil

internal object MusicStateRestorer :
    (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        // Input that is not a non-empty string restores as null without trying to decode.
        val jsonString = value as? String
        if (!jsonString.isNullOrEmpty()) {
            try {
                val deserializer =
                    jsonUtil.serializersModule.serializer<MutableState<Music>>()
                return jsonUtil.decodeFromString(deserializer, jsonString)
            } catch (e: Exception) {
                // Malformed JSON is logged and restores as null instead of throwing.
                e.printStackTrace()
                return null
            }
        }
        return null
    }
}
