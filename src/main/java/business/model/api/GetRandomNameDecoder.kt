/*
 * Decodes a JSON element into a RandomNameList object using that type's serializer through the
 * shared jsonUtil.
 */
package business.model.api

import business.login.model.RandomNameList
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetRandomNameDecoder: (JsonElement) -> RandomNameList {
    override fun invoke(data: JsonElement): RandomNameList {
        return jsonUtil.decodeFromJsonElement(RandomNameList.serializer(), data)
    }
}
