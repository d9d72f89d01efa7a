/*
 * Decodes a JSON element into a ListPage of AvatarModelNew items.
 */
package business.model.api

import business.login.model.AvatarModelNew
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

/**
 * The return type is ListPage<AvatarModelNew> rather than Any, so callers get the item type
 * without a cast. The list serializer is built from the item serializer on each call.
 */
object FreeAvatarListDecoder : (JsonElement) -> ListPage<AvatarModelNew> {
    override fun invoke(data: JsonElement): ListPage<AvatarModelNew> {
        return jsonUtil.decodeFromJsonElement(
            deserializer = ListPage.serializer(AvatarModelNew.serializer()),
            element = data
        )
    }
}
