package business.model.api

import business.model.bean.AppConfig
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [AppConfig] using the initialized JSON module.
 */
object AppConfigDecoder : (JsonElement) -> AppConfig {
    /**
     * Throws a SerializationException when the element does not match the AppConfig shape.
     */
    override fun invoke(data: JsonElement): AppConfig {
        return jsonUtil.decodeFromJsonElement(AppConfig.serializer(), data)
    }
}
