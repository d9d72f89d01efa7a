/*
 * Decodes a JSON element into FamilyCreateWrapper with jsonUtil, the same type that
 * FamilyByTeamDecoder produces.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyMineDecoder : (JsonElement) -> FamilyCreateWrapper {
    override fun invoke(data: JsonElement): FamilyCreateWrapper = jsonUtil.decodeFromJsonElement(FamilyCreateWrapper.serializer(), data)
}
