/*
 * Turns a saved state value back into a CodexHomeDetail by decoding it as JSON, giving null for a
 * non-string, an empty string or a decoding failure.
 */
package business.me

import business.me.model.CodexHomeDetail
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object CodexHomeDetailRestorer : (Any) -> Any? {
    override fun invoke(saved: Any): Any? {
        val value = saved as? String
        return if (value.isNullOrEmpty()) null else try {
            jsonUtil.decodeFromString(CodexHomeDetail.serializer().nullable, value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
