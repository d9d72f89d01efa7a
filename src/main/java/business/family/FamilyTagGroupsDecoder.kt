/*
 * Usable wherever a JsonElement-to-result function is expected, it decodes into
 * FamilyTagGroupsWrapper through the shared jsonUtil.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyTagGroupsDecoder : (JsonElement) -> FamilyTagGroupsWrapper {
    override fun invoke(data: JsonElement): FamilyTagGroupsWrapper = jsonUtil.decodeFromJsonElement(FamilyTagGroupsWrapper.serializer(), data)
}
