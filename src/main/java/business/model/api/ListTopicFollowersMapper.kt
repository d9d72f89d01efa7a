/*
 * Decodes a JSON element into a ListPage of CircleMember with jsonUtil, as a function object
 * usable wherever such a mapper is expected.
 */
package business.model.api

import business.community.model.CircleMember
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.request.ListPage

object ListTopicFollowersMapper : (JsonElement) -> ListPage<CircleMember> {
    override fun invoke(data: JsonElement): ListPage<CircleMember> {
        return jsonUtil.decodeFromJsonElement<ListPage<CircleMember>>(data)
    }
}
