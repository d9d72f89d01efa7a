/*
 * Decodes a JSON element into an UpdateTaskResult through jsonUtil, and callers receive the
 * decoded value typed as Any.
 */
package business.model.api

import business.me.model.UpdateTaskResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object UpdateTaskResultDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): Any = jsonUtil.decodeFromJsonElement<UpdateTaskResult>(data)
}
