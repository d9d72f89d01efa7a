package business.model.api

import business.me.model.NoviceMissionResult
import kotlinx.serialization.json.JsonElement
import library.extension.getJsonUtil

object GetNoviceMissionsDecoder: (JsonElement) -> NoviceMissionResult {
    override fun invoke(data: JsonElement): NoviceMissionResult {
        // Throws a SerializationException if data does not match NoviceMissionResult's shape.
        return getJsonUtil().decodeFromJsonElement(NoviceMissionResult.serializer(), data)
    }
}
