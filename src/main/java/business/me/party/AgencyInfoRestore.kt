/*
 * Decodes a saved JSON string back into an AgencyInfoBean, matching the Compose saver restore
 * signature.
 */
package business.me.party

import business.me.model.bean.AgencyInfoBean
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

object AgencyInfoRestore : (Any) -> AgencyInfoBean? {
    override fun invoke(value: Any): AgencyInfoBean? {
        // Anything that is not a non-empty string restores as null without trying to decode.
        return if (value !is String || value.isEmpty()) null
        else try {
            jsonUtil.decodeFromString<AgencyInfoBean?>(value)
        } catch (e: Exception) {
            // Malformed JSON is printed and restores as null instead of throwing.
            e.printStackTrace()
            null
        }
    }
}
