/*
 * Decodes a JSON element into FollowStatusData through the shared jsonUtil, usable as a plain
 * function value.
 */
package business.message.conversation.member

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal data object FollowStatusDecoder : (JsonElement) -> FollowStatusData {

    override fun invoke(data: JsonElement): FollowStatusData {
        return jsonUtil.decodeFromJsonElement<FollowStatusData>(data)
    }
}
