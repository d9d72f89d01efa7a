/*
 * Turns a JsonElement into a MatchResult; field naming and unknown-key handling come from
 * jsonUtil's configuration.
 */
package business.model.api

import business.model.bean.MatchResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object MatchSilentDecoder: Function1<JsonElement, MatchResult> {

    override fun invoke(data: JsonElement): MatchResult {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
