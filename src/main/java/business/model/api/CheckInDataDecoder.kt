/*
 * Decodes a JSON element into a CheckIn value with the shared jsonUtil instance and the CheckIn
 * serializer.
 */
package business.model.api

import business.model.bean.CheckIn
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object CheckInDataDecoder : (JsonElement) -> CheckIn {
    override fun invoke(data: JsonElement) = jsonUtil.decodeFromJsonElement(CheckIn.serializer(), data)
}
