/*
 * Decodes a JsonElement into VerifyPostHistory with the shared jsonUtil settings.
 */
package business.model.api

import business.me.verify.model.VerifyPostHistory
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VerifyPostHistoryDecoder: Function1<JsonElement, VerifyPostHistory> {

    override fun invoke(data: JsonElement): VerifyPostHistory {
        // This is only a local alias; decoding behaves exactly as it would through jsonUtil
        // directly.
        val json = jsonUtil
        return json.decodeFromJsonElement(data)
    }
}
