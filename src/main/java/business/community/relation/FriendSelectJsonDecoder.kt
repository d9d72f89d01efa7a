/*
 * Decodes a JSON element into a FollowListPage with the shared jsonUtil; decoding errors are not
 * caught here.
 */
package business.community.relation

import business.contact.model.bean.FollowListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

private val FriendSelectJsonDecoder = { data: JsonElement ->
    jsonUtil.decodeFromJsonElement<FollowListPage>(data)
}
