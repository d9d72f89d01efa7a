/*
 * Decodes a JSON element into FamilyListPage with that type's generated serializer and the shared
 * jsonUtil.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyListDecoder : (JsonElement) -> FamilyListPage {
    override fun invoke(data: JsonElement): FamilyListPage = jsonUtil.decodeFromJsonElement(FamilyListPage.serializer(), data)
}
