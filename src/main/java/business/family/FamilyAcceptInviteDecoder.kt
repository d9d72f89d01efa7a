/*
 * Decodes a JSON element into FamilyJoinResult by passing that type's generated serializer to the
 * shared jsonUtil.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyAcceptInviteDecoder : (JsonElement) -> FamilyJoinResult {
    override fun invoke(data: JsonElement): FamilyJoinResult = jsonUtil.decodeFromJsonElement(FamilyJoinResult.serializer(), data)
}
