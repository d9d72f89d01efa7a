/*
 * Decoder function object that turns a JSON element into a FansClubDetail.
 */
package business.message.room.voice

import kotlinx.serialization.json.decodeFromJsonElement
import business.message.room.voice.model.bean.FansClubDetail
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

@Suppress("ClassName")
internal data object FansClubDetailDecoder : (JsonElement) -> FansClubDetail {
    /**
     * The target type is inferred from the return type, so jsonUtil reads the element as
     * FansClubDetail.
     */
    override fun invoke(element: JsonElement): FansClubDetail = jsonUtil.decodeFromJsonElement(element)
}
