/*
 * Decodes a JSON element into a VerifyProfileHistory using the shared jsonUtil instance and its
 * generated serializer.
 */
package business.model.api

import business.me.verify.model.VerifyProfileHistory
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** data → [VerifyProfileHistory]。 */
object VerifyProfileHistoryDecoder : Function1<JsonElement, VerifyProfileHistory> {
    /**
     * Implements Function1, so it can stand in for a (JsonElement) -> VerifyProfileHistory
     * function value.
     */
    override fun invoke(data: JsonElement): VerifyProfileHistory =
        jsonUtil.decodeFromJsonElement(VerifyProfileHistory.serializer(), data)
}
