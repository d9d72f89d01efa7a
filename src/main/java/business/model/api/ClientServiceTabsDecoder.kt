/*
 * Decodes a JSON element into a TagTabContainer using its serializer and the shared jsonUtil
 * instance.
 */
package business.model.api

import business.me.model.TagTabContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object ClientServiceTabsDecoder : (JsonElement) -> TagTabContainer {
    override fun invoke(data: JsonElement) = jsonUtil.decodeFromJsonElement(TagTabContainer.serializer(), data)
}
