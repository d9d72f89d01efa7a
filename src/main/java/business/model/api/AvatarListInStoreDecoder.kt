/*
 * Decodes a JSON element into a ListPage of AvatarModel, building the page serializer from the
 * AvatarModel element serializer.
 */
package business.model.api

import business.login.model.AvatarModel
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

object AvatarListInStoreDecoder : (JsonElement) -> ListPage<AvatarModel> {
    override fun invoke(data: JsonElement) = jsonUtil.decodeFromJsonElement(ListPage.serializer(AvatarModel.serializer()), data)
}
