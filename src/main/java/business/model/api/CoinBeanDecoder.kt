package business.model.api

import business.vip.model.CoinBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [CoinBean] using the initialized JSON module.
 */
object CoinBeanDecoder : (JsonElement) -> CoinBean {
    /**
     * Throws a SerializationException when the element does not match the CoinBean shape.
     */
    override fun invoke(data: JsonElement): CoinBean {
        return jsonUtil.decodeFromJsonElement(CoinBean.serializer(), data)
    }
}
