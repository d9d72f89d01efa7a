/*
 * Rebuilds a MutableState<Music?> from the JSON string NullableMusicStateSaver writes. It is the
 * nullable counterpart of MusicStateRestorer.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.model.bean.Music
import kotlinx.serialization.serializer
import library.extension.jsonUtil

internal object NullableMusicStateRestorer :
    (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        // Anything that is not a non-empty string restores as null.
        val jsonString = value as? String
        if (!jsonString.isNullOrEmpty()) {
            try {
                val deserializer =
                    jsonUtil.serializersModule.serializer<MutableState<Music?>>()
                return jsonUtil.decodeFromString(deserializer, jsonString)
            } catch (e: Exception) {
                // Decoding errors are logged and restore as null rather than failing the restore.
                e.printStackTrace()
                return null
            }
        }
        return null
    }
}
