/*
 * Decodes a JSON element into an AccountDetail through the shared jsonUtil, and can be passed as a
 * plain function value.
 */
package business.model.api

import business.model.bean.AccountDetail
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MemberDecoder : (JsonElement) -> AccountDetail {
    override fun invoke(data: JsonElement): AccountDetail {
        return jsonUtil.decodeFromJsonElement(AccountDetail.serializer(),data)
    }
}
