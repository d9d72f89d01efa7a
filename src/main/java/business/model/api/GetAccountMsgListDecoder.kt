/*
 * Decodes a JSON element into a single AccountMsgItemBean, not a list or page wrapper, using that
 * type's serializer.
 */
package business.model.api

import business.community.model.AccountMsgItemBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetAccountMsgListDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): AccountMsgItemBean {
        return jsonUtil.decodeFromJsonElement(AccountMsgItemBean.serializer(), data)
    }
}
