/*
 * Turns a JSON element into FamilyJoinResult with jsonUtil, the same result type the invite-accept
 * decoder produces.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyApplyDecoder : (JsonElement) -> FamilyJoinResult {
    override fun invoke(data: JsonElement): FamilyJoinResult = jsonUtil.decodeFromJsonElement(FamilyJoinResult.serializer(), data)
}
