/*
 * Decodes a JsonElement into an AccountDetail with the shared jsonUtil Json instance, exposed as a
 * singleton function object.
 */
package business.model.api

import business.model.bean.AccountDetail
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object SayHiContentDecoder : (JsonElement) -> AccountDetail {
    override fun invoke(data: JsonElement): AccountDetail = jsonUtil.decodeFromJsonElement<AccountDetail>(data)
}
