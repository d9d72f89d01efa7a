package business.model.api

import business.vip.model.PayInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Decodes a raw transport payload to [PayInfo] using the initialized JSON module.
 */
object PayInfoDecoder : (JsonElement) -> PayInfo {
    /**
     * Any mismatch with the PayInfo shape throws; no fallback value is returned.
     */
    override fun invoke(data: JsonElement): PayInfo {
        return jsonUtil.decodeFromJsonElement(PayInfo.serializer(), data)
    }
}
