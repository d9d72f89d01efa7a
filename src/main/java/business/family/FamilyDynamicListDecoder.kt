/*
 * Invoked as a function, it turns a JSON element into a FamilyDynamicListPage using the shared
 * jsonUtil.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyDynamicListDecoder : (JsonElement) -> FamilyDynamicListPage {
    override fun invoke(data: JsonElement): FamilyDynamicListPage = jsonUtil.decodeFromJsonElement(FamilyDynamicListPage.serializer(), data)
}
