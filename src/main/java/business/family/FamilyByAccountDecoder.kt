/*
 * Usable as a plain function, it decodes a JSON element into FamilyByAccount through the shared
 * jsonUtil.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyByAccountDecoder : (JsonElement) -> FamilyByAccount {
    override fun invoke(data: JsonElement): FamilyByAccount = jsonUtil.decodeFromJsonElement(FamilyByAccount.serializer(), data)
}
