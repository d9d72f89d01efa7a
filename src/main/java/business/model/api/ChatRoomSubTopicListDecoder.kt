/*
 * Decodes a JSON element into a ListPage of strings through the shared jsonUtil, with the built-in
 * String serializer decoding each item.
 */
package business.model.api

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object ChatRoomSubTopicListDecoder : (JsonElement) -> ListPage<String> {
    override fun invoke(data: JsonElement): ListPage<String> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(String.serializer()), data)
    }
}
