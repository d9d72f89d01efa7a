package business.home

import business.model.bean.FengkongSetting
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

// Decodes the "data" element of an audit switch response.
object FengkongSettingDecoder : (JsonElement) -> FengkongSetting {
    /**
     * A shape mismatch throws from decodeFromJsonElement, and nothing here catches it.
     */
    override fun invoke(data: JsonElement): FengkongSetting {
        return jsonUtil.decodeFromJsonElement(FengkongSetting.serializer(), data)
    }
}
