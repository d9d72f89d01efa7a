/*
 * Decodes a JSON element into a ListPage of InviteCodeUseRecord, combining the page serializer
 * with the item serializer, so callers receive the page without casting.
 */
package business.model.api

import business.me.model.bean.InviteCodeUseRecord
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object GetAgencyInviteCodeRecordDecoder : (JsonElement) -> ListPage<InviteCodeUseRecord> {
    override fun invoke(data: JsonElement): ListPage<InviteCodeUseRecord> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(InviteCodeUseRecord.serializer()), data)
    }
}
