/*
 * Decodes a JSON element into an AccountDetail with the shared jsonUtil instance and returns it
 * typed as Any.
 */
package business.model.api

import business.model.bean.AccountDetail
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object AccountDetailDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any = jsonUtil.decodeFromJsonElement<AccountDetail>(data)
}
