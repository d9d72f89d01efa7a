package business.message.room.voice

import business.message.room.voice.model.bean.FansClubDetail
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * Turns a JSON element into a FansClubDetail via the shared jsonUtil.
 */
@Suppress("ClassName")
data object FansClubDetailDecoder : (JsonElement) -> FansClubDetail {
    override fun invoke(element: JsonElement): FansClubDetail = jsonUtil.decodeFromJsonElement(element)
}
