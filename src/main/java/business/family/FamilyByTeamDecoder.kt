/*
 * Decodes a JSON element into FamilyCreateWrapper through jsonUtil; FamilyMineDecoder yields this
 * same type as well.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyByTeamDecoder : (JsonElement) -> FamilyCreateWrapper {
    override fun invoke(data: JsonElement): FamilyCreateWrapper = jsonUtil.decodeFromJsonElement(FamilyCreateWrapper.serializer(), data)
}
