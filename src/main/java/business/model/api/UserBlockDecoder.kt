/*
 * Decodes a JSON element into BlockStatus via jsonUtil and throws if the element does not match
 * that type.
 */
package business.model.api

import business.model.bean.BlockStatus
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object UserBlockDecoder: Function1<JsonElement, BlockStatus> {
    override fun invoke(data: JsonElement): BlockStatus {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
