/*
 * Decodes the JSON with the same GiftReceiveRecordListPage serializer and transform() step as the
 * receive-record decoder, yielding a ListPage<GiftReceiveRecord>.
 */
package business.model.api

import business.me.model.GiftReceiveRecord
import business.me.model.GiftReceiveRecordListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object GiftSendRecordDecoder : (JsonElement) -> ListPage<GiftReceiveRecord> {
    /**
     * Send records and receive records share the GiftReceiveRecord item type here.
     */
    override fun invoke(data: JsonElement): ListPage<GiftReceiveRecord> {
        return jsonUtil.decodeFromJsonElement(
            deserializer = GiftReceiveRecordListPage.serializer(),
            element = data
        ).transform()
    }
}
