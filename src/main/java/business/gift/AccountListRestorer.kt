/*
 * Turns a saved value back into a list of accounts: anything but a non-empty JSON string gives
 * null, and a decoding failure also quietly gives null.
 */
package business.gift

import business.model.bean.Account
import library.extension.jsonUtil

object AccountListRestorer : (Any) -> List<Account?>? {
    override fun invoke(value: Any): List<Account?>? {
        return (value as? String)?.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    jsonUtil.decodeFromString<List<Account?>>(it)
                } catch (e: Exception) {
                    null
                }
            }
    }
}
