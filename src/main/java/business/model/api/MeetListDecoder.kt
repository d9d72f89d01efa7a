/*
 * Decodes a JSON element into a ListPage of MeetListItem entries, with the same serializer setup
 * as LikeMeetListDecoder.
 */
package business.model.api

import business.me.model.MeetListItem
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

/**
 * Returns the typed page directly, so callers need no cast. Any failure from jsonUtil passes
 * straight through.
 */
object MeetListDecoder : (JsonElement) -> ListPage<MeetListItem> {
    override fun invoke(data: JsonElement): ListPage<MeetListItem> {
        return jsonUtil.decodeFromJsonElement(
            deserializer = ListPage.serializer(MeetListItem.serializer()),
            element = data
        )
    }
}
