/*
 * Decodes a JSON element into TeamCreateWrapper using jsonUtil's configuration, returned as Any?
 * so it fits a (JsonElement) -> Any? slot; mismatched JSON throws.
 */
package business.message.conversation.team

import business.message.conversation.team.model.bean.TeamCreateWrapper
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal object TeamCreateWrapperDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? {
        with(jsonUtil) {
            return decodeFromJsonElement<TeamCreateWrapper>(data)
        }
    }
}
