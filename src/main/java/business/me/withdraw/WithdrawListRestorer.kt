/*
 * Decodes a saved JSON string back into a list of withdraw records, reversing WithdrawListSaver. A
 * value that is not a string, an empty string or any decode failure gives null.
 */
package business.me.withdraw

import business.me.model.bean.WithdrawDetailBean
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object WithdrawListRestorer : (Any) -> List<WithdrawDetailBean>? {
    override fun invoke(saved: Any): List<WithdrawDetailBean>? {
        val json = saved as? String ?: return null
        if (json.isEmpty()) return null
        return try {
            val serializer = ListSerializer(WithdrawDetailBean.serializer())
            jsonUtil.decodeFromString(serializer, json)
        } catch (e: Exception) {
            null
        }
    }
}
