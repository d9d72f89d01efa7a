/*
 * Converts a JSON element into an AccountDetail with the shared jsonUtil, usable wherever a
 * one-argument converter function is expected.
 */
package business.message.soulmatch

import business.model.bean.AccountDetail
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object AccountDetailDecoder : Function1<JsonElement, AccountDetail> {
    override fun invoke(data: JsonElement): AccountDetail {
        return jsonUtil.decodeFromJsonElement(AccountDetail.serializer(), data)
    }
}
