/*
 * Decodes a JSON element into a ListPage of CircleMember through jsonUtil, with the element type
 * picking the serializer for each entry.
 */
package business.model.api

import business.community.model.CircleMember
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object CircleMembersParser : (JsonElement) -> ListPage<CircleMember> {
    override fun invoke(data: JsonElement): ListPage<CircleMember> {
        return jsonUtil.decodeFromJsonElement(data)
    }

}
