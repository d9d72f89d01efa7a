/*
 * Encodes a MutableState<Music> into a JSON string through jsonUtil, the form MusicStateRestorer
 * reads back. The SaverScope argument is not used.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Music
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import library.extension.jsonUtil

internal object MusicStateSaver :
    (SaverScope, Any?) -> Any? {
    override fun invoke(
        scope: SaverScope,
        value: Any?
    ): Any? {
        // A null value is saved as null.
        return value?.let {
            try {
                // The cast lets the untyped value reach encodeToString. A value of another type
                // throws during encoding and lands in the catch.
                @Suppress("UNCHECKED_CAST")
                val serializer =
                    jsonUtil.serializersModule.serializer<MutableState<Music>>() as KSerializer<Any>
                jsonUtil.encodeToString(serializer, it)
            } catch (e: Exception) {
                // Encoding failures are logged and nothing is saved.
                e.printStackTrace()
                null
            }
        }
    }
}
