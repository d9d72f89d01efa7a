/*
 * Decodes a JSON element into an OperatePosResponse through jsonUtil; the singleton object serves
 * as the reusable mapping function.
 */
package business.model.api

import business.community.model.OperatePosResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object OperatePosGetMapper : (JsonElement) -> OperatePosResponse {
    override fun invoke(data: JsonElement): OperatePosResponse {
        return jsonUtil.decodeFromJsonElement<OperatePosResponse>(data)
    }
}
