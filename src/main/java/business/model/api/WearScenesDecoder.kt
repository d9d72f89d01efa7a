/*
 * Maps a JsonElement onto WearScenesReply via jsonUtil and throws when the JSON does not fit that
 * type.
 */
package business.model.api

import business.community.model.WearScenesReply
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object WearScenesDecoder: Function1<JsonElement, WearScenesReply> {
    override fun invoke(data: JsonElement): WearScenesReply {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
