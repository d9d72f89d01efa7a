/*
 * Decodes a JSON element into an AddGameRobotResult through that type's serializer; callers that
 * hold it as the function type see only Any.
 */
package business.model.api

import business.message.room.voice.model.bean.AddGameRobotResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object AddGameRobotDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): AddGameRobotResult {
        return jsonUtil.decodeFromJsonElement(AddGameRobotResult.serializer(), data)
    }
}
