/*
 * Decodes a JSON element into FamilyRanksPage through jsonUtil, using the serializer generated for
 * that page type.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyRanksDecoder : (JsonElement) -> FamilyRanksPage {
    override fun invoke(data: JsonElement): FamilyRanksPage = jsonUtil.decodeFromJsonElement(FamilyRanksPage.serializer(), data)
}
