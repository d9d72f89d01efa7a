/*
 * Turns a JSON element into FamilyTasksReply with the shared jsonUtil and that type's generated
 * serializer.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyTasksDecoder : (JsonElement) -> FamilyTasksReply {
    override fun invoke(data: JsonElement): FamilyTasksReply = jsonUtil.decodeFromJsonElement(FamilyTasksReply.serializer(), data)
}
