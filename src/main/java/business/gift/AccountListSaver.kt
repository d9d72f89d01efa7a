/*
 * Encodes a list of accounts to a JSON string, in the save shape Compose expects. If encoding
 * throws, the stack trace is printed and null is saved instead.
 */
package business.gift

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Account
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object AccountListSaver : (SaverScope, List<Account?>) -> Any? {
    override fun invoke(saverScope: SaverScope, value: List<Account?>): Any? {
        return try {
            jsonUtil.encodeToString<List<Account?>>(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
