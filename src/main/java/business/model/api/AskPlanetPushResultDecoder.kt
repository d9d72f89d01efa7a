/*
 * Decodes a JSON element into a QuestionPushResult using its serializer, so the object can be
 * passed wherever a plain decoding function is expected.
 */
package business.model.api

import business.model.bean.QuestionPushResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object AskPlanetPushResultDecoder : (JsonElement) -> QuestionPushResult{

    override fun invoke(data: JsonElement) = jsonUtil.decodeFromJsonElement(QuestionPushResult.serializer(), data)
}
