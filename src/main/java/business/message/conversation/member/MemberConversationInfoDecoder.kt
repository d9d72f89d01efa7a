/*
 * Decodes a JSON element into MemberConversationInfo with the shared jsonUtil and the class
 * serializer, in the same decoder-lambda shape as accountAuthDecoder.
 */
package business.message.conversation.member

import business.message.conversation.member.model.bean.MemberConversationInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

val memberConversationInfoDecoder : (JsonElement) -> MemberConversationInfo = {
        data -> jsonUtil.decodeFromJsonElement(deserializer = MemberConversationInfo.serializer(), data)
}
