/*
 * Decodes a JSON element into a ListPage of ProfileModel by combining the generic page serializer
 * with the ProfileModel serializer.
 */
package business.model.api

import business.me.model.ProfileModel
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object BlockListDecoder : (JsonElement) -> ListPage<ProfileModel> {
    override fun invoke(data: JsonElement): ListPage<ProfileModel> = jsonUtil.decodeFromJsonElement(ListPage.serializer(ProfileModel.serializer()), data)
}
