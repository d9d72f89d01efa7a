/*
 * Decodes a JSON element into one CoinBillListPage, a page type whose serializer takes no element
 * serializer, unlike the generic ListPage.
 */
package business.model.api

import business.vip.model.CoinBillListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object BillDecoder : (JsonElement) -> CoinBillListPage {
    override fun invoke(data: JsonElement): CoinBillListPage {
        return jsonUtil.decodeFromJsonElement(CoinBillListPage.serializer(), data)
    }
}
