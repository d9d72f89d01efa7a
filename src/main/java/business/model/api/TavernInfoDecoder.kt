/*
 * Decodes a JSON element into a TavernInfo using the shared jsonUtil instance.
 */
package business.model.api

import business.message.model.TavernInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Implements Function1, so it can be passed as a function value.
 */
object TavernInfoDecoder : Function1<JsonElement, TavernInfo> {
    /**
     * Decodes in a single call and keeps no state.
     */
    override fun invoke(data: JsonElement): TavernInfo =
        jsonUtil.decodeFromJsonElement(TavernInfo.serializer(), data)
}
