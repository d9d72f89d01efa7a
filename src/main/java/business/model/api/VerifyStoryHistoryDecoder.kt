/*
 * Converts a JSON element into VerifyStoryHistory through jsonUtil, and decoding failures reach
 * the caller as exceptions.
 */
package business.model.api

import business.me.verify.model.VerifyStoryHistory
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VerifyStoryHistoryDecoder: Function1<JsonElement, VerifyStoryHistory> {

    override fun invoke(data: JsonElement): VerifyStoryHistory {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
