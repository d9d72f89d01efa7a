/*
 * Encodes a MutableState<Music?> into a JSON string through jsonUtil, which
 * NullableMusicStateRestorer decodes. The SaverScope argument is not used.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Music
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import library.extension.jsonUtil

internal object NullableMusicStateSaver :
    (SaverScope, Any?) -> Any? {
    override fun invoke(
        scope: SaverScope,
        value: Any?
    ): Any? {
        // Only a null state object skips encoding. A state holding a null Music is still encoded.
        return value?.let {
            try {
                // The unchecked cast lets the untyped value be passed in. A value of the wrong
                // type throws during encoding and is caught below.
                @Suppress("UNCHECKED_CAST")
                val serializer =
                    jsonUtil.serializersModule.serializer<MutableState<Music?>>() as KSerializer<Any>
                jsonUtil.encodeToString(serializer, it)
            } catch (e: Exception) {
                // Failures are logged and the value saves as null.
                e.printStackTrace()
                null
            }
        }
    }
}
