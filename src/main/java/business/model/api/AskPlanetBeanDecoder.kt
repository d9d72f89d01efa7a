package business.model.api

import business.find.bean.AskPlanetBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [AskPlanetBean] using the initialized JSON module.
 */
object AskPlanetBeanDecoder : (JsonElement) -> AskPlanetBean {
    /**
     * Throws a SerializationException when the element does not match the AskPlanetBean shape.
     */
    override fun invoke(data: JsonElement): AskPlanetBean {
        return jsonUtil.decodeFromJsonElement(AskPlanetBean.serializer(), data)
    }
}
