/*
 * Restores a nullable Account from a saved JSON string.
 */
package business.me

import business.model.bean.Account
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

private object LevelPrivilegeAccountRestorer : Function1<Any, Account?> {
    override fun invoke(value: Any): Account? {
        // Non-string values and empty strings restore as null.
        val json = value as? String ?: return null
        if (json.isEmpty()) return null
        return try {
            // A decode failure prints a stack trace and yields null instead of throwing.
            jsonUtil.decodeFromString(Account.serializer().nullable, json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
