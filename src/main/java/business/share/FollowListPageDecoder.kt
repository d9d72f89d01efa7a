/*
 * Decodes a JSON element into a FollowListPage with the shared jsonUtil instance, for use as a
 * (JsonElement) -> FollowListPage function.
 */
package business.share

import business.contact.model.bean.FollowListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

private object FollowListPageDecoder : (JsonElement) -> FollowListPage {
    override fun invoke(data: JsonElement): FollowListPage =
        jsonUtil.decodeFromJsonElement(FollowListPage.serializer(), data)
}
