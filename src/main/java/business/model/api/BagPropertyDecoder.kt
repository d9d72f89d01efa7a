/*
 * Decodes a JSON element into a BagPropertyContainer through its serializer, with the return type
 * declared explicitly on invoke.
 */
package business.model.api

import business.model.bean.BagPropertyContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object BagPropertyDecoder : (JsonElement) -> BagPropertyContainer {
    override fun invoke(data: JsonElement): BagPropertyContainer = jsonUtil.decodeFromJsonElement(BagPropertyContainer.serializer(), data)
}
