/*
 * Encodes a nullable Account to a JSON string for saved state, returning null when the account is
 * absent or encoding fails.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Account
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

private object LevelPrivilegeAccountSaver : Function2<SaverScope, Account?, Any?> {
    override fun invoke(scope: SaverScope, value: Account?): Any? {
        if (value == null) return null
        return try {
            // An encoding error prints a stack trace and saves null.
            jsonUtil.encodeToString(Account.serializer().nullable, value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
