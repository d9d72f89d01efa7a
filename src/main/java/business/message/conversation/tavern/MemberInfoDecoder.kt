/*
 * Supplies a function object that decodes a JSON element into a MemberInfo via the shared
 * jsonUtil, serving as the result decoder for HTTP parsing.
 */
package business.message.conversation.tavern

import business.model.bean.MemberInfo
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal object MemberInfoDecoder : (JsonElement) -> MemberInfo {
    override fun invoke(data: JsonElement): MemberInfo {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
