/*
 * Decodes a JSON element into a ListPage of MeetListItem entries.
 */
package business.model.api

import business.me.model.MeetListItem
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

/**
 * The return type is the concrete ListPage<MeetListItem>, so the result needs no cast. Decoding
 * errors propagate uncaught.
 */
object LikeMeetListDecoder : (JsonElement) -> ListPage<MeetListItem> {
    override fun invoke(data: JsonElement): ListPage<MeetListItem> {
        return jsonUtil.decodeFromJsonElement(
            deserializer = ListPage.serializer(MeetListItem.serializer()),
            element = data
        )
    }
}
