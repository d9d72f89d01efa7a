/*
 * Decodes a saved value back into a nullable Account from JSON, returning null for anything that
 * is not a non-empty string.
 */
package business.friendship

import business.model.bean.Account
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object AccountJsonRestorer : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        val text = value as? String
        return if (!text.isNullOrEmpty()) (try {
            jsonUtil.decodeFromString(
                Account.serializer().nullable, text
            )
        } catch (e: Exception) {
            // Malformed JSON is logged and treated as no account.
            e.printStackTrace()
            null
        }) else {
            null
        }
    }
}
