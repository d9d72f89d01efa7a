/*
 * Decodes a JSON element into FamilyDetailWrapper by passing its generated serializer to the
 * shared jsonUtil.
 */
package business.family

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object FamilyDetailDecoder : (JsonElement) -> FamilyDetailWrapper {
    override fun invoke(data: JsonElement): FamilyDetailWrapper = jsonUtil.decodeFromJsonElement(FamilyDetailWrapper.serializer(), data)
}
