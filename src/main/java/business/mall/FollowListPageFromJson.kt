/*
 * Decodes a JSON element into a FollowListPage with the shared jsonUtil configuration, as a
 * function value that can be passed anywhere a mapper is expected.
 */
package business.mall

import business.contact.model.bean.FollowListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FollowListPageFromJson : (JsonElement) -> FollowListPage {

    override fun invoke(data: JsonElement): FollowListPage {
        return jsonUtil.decodeFromJsonElement(FollowListPage.serializer(), data)
    }
}
