/*
 * Encodes withdraw records to a JSON string with the shared jsonUtil, in the shape of a Compose
 * save function, and WithdrawListRestorer reads it back. Any encoding error is printed and gives
 * null.
 */
package business.me.withdraw

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.bean.WithdrawDetailBean
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object WithdrawListSaver : (SaverScope, List<WithdrawDetailBean>) -> Any? {
    override fun invoke(scope: SaverScope, value: List<WithdrawDetailBean>): Any? {
        return try {
            val serializer = ListSerializer(WithdrawDetailBean.serializer())
            jsonUtil.encodeToString(serializer, value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
