/*
 * Maps a JSON element to an AskPlanetTickerBean; because it is a function object, it can be handed
 * over directly as a decoder.
 */
package business.model.api

import business.find.bean.AskPlanetTickerBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object AskPlanetTickerDecoder : (JsonElement) -> AskPlanetTickerBean {
    override fun invoke(data: JsonElement) = jsonUtil.decodeFromJsonElement(AskPlanetTickerBean.serializer(), data)
}
