/*
 * Converts a JSON element into a MatchConfirm with the shared jsonUtil, acting as a one-argument
 * converter function.
 */
package business.message.soulmatch

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MatchConfirmDecoder : Function1<JsonElement, MatchConfirm> {
    override fun invoke(data: JsonElement): MatchConfirm {
        return jsonUtil.decodeFromJsonElement(MatchConfirm.serializer(), data)
    }
}
