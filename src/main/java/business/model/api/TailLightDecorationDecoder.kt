/*
 * Decodes a JSON element into a TailLightDecorationListPage using the shared jsonUtil instance.
 */
package business.model.api

import business.model.bean.TailLightDecorationListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Implements Function1, so it can stand in for a (JsonElement) -> TailLightDecorationListPage
 * function.
 */
object TailLightDecorationDecoder : Function1<JsonElement, TailLightDecorationListPage> {
    /**
     * Decodes the element in a single call and keeps no state between calls.
     */
    override fun invoke(data: JsonElement): TailLightDecorationListPage =
        jsonUtil.decodeFromJsonElement(TailLightDecorationListPage.serializer(), data)
}
