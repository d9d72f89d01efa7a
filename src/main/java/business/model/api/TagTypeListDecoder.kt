/*
 * Decodes a JSON element into a TagTabContainer using the shared jsonUtil and that type's
 * generated serializer.
 */
package business.model.api

import business.me.model.TagTabContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Implements Function1, so it can stand in for a (JsonElement) -> TagTabContainer function.
 */
object TagTypeListDecoder : Function1<JsonElement, TagTabContainer> {
    /** 解析：[TagTabContainer]。 */
    override fun invoke(data: JsonElement): TagTabContainer =
        jsonUtil.decodeFromJsonElement(TagTabContainer.serializer(), data)
}
