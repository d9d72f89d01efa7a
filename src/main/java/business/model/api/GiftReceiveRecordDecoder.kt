/*
 * Decodes the JSON into a GiftReceiveRecordListPage, then calls its transform() to return the
 * ListPage<GiftReceiveRecord> that the signature promises.
 */
package business.model.api

import business.me.model.GiftReceiveRecord
import business.me.model.GiftReceiveRecordListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object GiftReceiveRecordDecoder : (JsonElement) -> ListPage<GiftReceiveRecord> {
    override fun invoke(data: JsonElement): ListPage<GiftReceiveRecord> {
        // The transform() step must stay, because the decoded page type differs from the declared
        // return type.
        return jsonUtil.decodeFromJsonElement(
            deserializer = GiftReceiveRecordListPage.serializer(),
            element = data
        ).transform()
    }
}
