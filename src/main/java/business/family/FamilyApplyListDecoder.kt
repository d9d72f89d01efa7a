/*
 * Maps a JSON element to FamilyApplyListPage using its generated serializer and the shared
 * jsonUtil settings.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyApplyListDecoder : (JsonElement) -> FamilyApplyListPage {
    override fun invoke(data: JsonElement): FamilyApplyListPage = jsonUtil.decodeFromJsonElement(FamilyApplyListPage.serializer(), data)
}
