/*
 * Decodes a saved JSON string back into a PartyCenterInfo, matching the Compose saver restore
 * signature.
 */
package business.me.party

import business.me.model.bean.PartyCenterInfo
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

object PartyCenterInfoRestore : (Any) -> PartyCenterInfo? {
    override fun invoke(value: Any): PartyCenterInfo? {
        // Anything that is not a non-empty string restores as null without trying to decode.
        return if (value !is String || value.isEmpty()) null
        else try {
            jsonUtil.decodeFromString<PartyCenterInfo?>(value)
        } catch (e: Exception) {
            // Malformed JSON is printed and restores as null instead of throwing.
            e.printStackTrace()
            null
        }
    }
}
