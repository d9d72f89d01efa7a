/*
 * Decodes a JSON element into a paged list of ProfileModel entries by pairing the ListPage
 * serializer with ProfileModel's serializer.
 */
package business.model.api

import business.me.model.ProfileModel
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object GetPkUserListDecoder: (JsonElement) -> ListPage<ProfileModel> {
    override fun invoke(data: JsonElement): ListPage<ProfileModel> {
        return jsonUtil.decodeFromJsonElement(ListPage.serializer(ProfileModel.serializer()), data)
    }
}
