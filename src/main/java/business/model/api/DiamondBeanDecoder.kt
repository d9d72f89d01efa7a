package business.model.api

import business.vip.model.DiamondBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [DiamondBean] using the initialized JSON module.
 */
object DiamondBeanDecoder : (JsonElement) -> DiamondBean {
    /**
     * Throws a SerializationException when the element does not match the DiamondBean shape.
     */
    override fun invoke(data: JsonElement): DiamondBean {
        return jsonUtil.decodeFromJsonElement(DiamondBean.serializer(), data)
    }
}
