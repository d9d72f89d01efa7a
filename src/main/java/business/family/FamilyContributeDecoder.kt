/*
 * Converts a JSON element to FamilyContributeResult, leaving all parsing to jsonUtil and that
 * type's generated serializer.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyContributeDecoder : (JsonElement) -> FamilyContributeResult {
    override fun invoke(data: JsonElement): FamilyContributeResult = jsonUtil.decodeFromJsonElement(FamilyContributeResult.serializer(), data)
}
