/*
 * Converts a JSON element into FamilyPassedAvatarsWrapper, leaving all parsing to jsonUtil and the
 * type's generated serializer.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyPassedAvatarsDecoder : (JsonElement) -> FamilyPassedAvatarsWrapper {
    override fun invoke(data: JsonElement): FamilyPassedAvatarsWrapper = jsonUtil.decodeFromJsonElement(FamilyPassedAvatarsWrapper.serializer(), data)
}
