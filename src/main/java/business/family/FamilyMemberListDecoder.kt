/*
 * Maps a JSON element to FamilyMemberListPage via jsonUtil, using the serializer generated for
 * that page type.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyMemberListDecoder : (JsonElement) -> FamilyMemberListPage {
    override fun invoke(data: JsonElement): FamilyMemberListPage = jsonUtil.decodeFromJsonElement(FamilyMemberListPage.serializer(), data)
}
