/*
 * Decodes a JSON element into a VerifyPostHistory using the shared jsonUtil instance and its
 * generated serializer.
 */
package business.model.api

import business.me.verify.model.VerifyPostHistory
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** data → [VerifyPostHistory]。 */
object VerifyPostHistoryDecoder : Function1<JsonElement, VerifyPostHistory> {
    /**
     * Implements Function1, so it can stand in for a (JsonElement) -> VerifyPostHistory function.
     */
    override fun invoke(data: JsonElement): VerifyPostHistory =
        jsonUtil.decodeFromJsonElement(VerifyPostHistory.serializer(), data)
}
