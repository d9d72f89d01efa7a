/*
 * Function object that decodes a JSON element into a FollowListPage through the shared jsonUtil
 * and the generated serializer.
 */
package business.community

import business.contact.model.bean.FollowListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

private object FollowListPageDecoder : (JsonElement) -> FollowListPage {
    override fun invoke(data: JsonElement): FollowListPage =
        jsonUtil.decodeFromJsonElement(FollowListPage.serializer(), data)
}
