/*
 * Decodes a JSON element into TavernGuessCitiesData using the shared jsonUtil instance.
 */
package business.model.api

import business.message.model.TavernGuessCitiesData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Implements Function1, so it can stand in for a (JsonElement) -> TavernGuessCitiesData function.
 */
object TavernGuessCitiesDecoder : Function1<JsonElement, TavernGuessCitiesData> {
    /**
     * Decodes in a single call and keeps no state.
     */
    override fun invoke(data: JsonElement): TavernGuessCitiesData =
        jsonUtil.decodeFromJsonElement(TavernGuessCitiesData.serializer(), data)
}
