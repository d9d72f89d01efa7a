/*
 * Decodes a JsonElement into VotedStatus via jsonUtil; as a Function1 it fits any (JsonElement) ->
 * VotedStatus parameter.
 */
package business.model.api

import business.me.model.VotedStatus
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object DnaVotedDecoder: Function1<JsonElement, VotedStatus> {
    override fun invoke(data: JsonElement): VotedStatus {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
