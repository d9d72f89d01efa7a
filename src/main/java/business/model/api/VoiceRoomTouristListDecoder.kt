/*
 * Decodes a JSON element into a ListPage of Account with jsonUtil, keeping the page type instead
 * of widening it to Any?.
 */
package business.model.api

import business.model.bean.Account
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object VoiceRoomTouristListDecoder : (JsonElement) -> ListPage<Account> {
    override fun invoke(data: JsonElement): ListPage<Account> =
        jsonUtil.decodeFromJsonElement<ListPage<Account>>(data)
}
