/*
 * Decodes a response JsonElement into a ChatPlaySessionBean through jsonUtil. As a singleton
 * implementing (JsonElement) -> ChatPlaySessionBean, it serves as a stateless decoder function,
 * and malformed data throws from decodeFromJsonElement.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlaySessionBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * [MemberIMPageModel.submitChatPlayEmojis]的module层的"解码"
 */
internal object MemberIMPageModelSubmitChatPlayEmojis1Decoder :
    (JsonElement) -> ChatPlaySessionBean {
    override fun invoke(data: JsonElement): ChatPlaySessionBean {
        return jsonUtil.decodeFromJsonElement<ChatPlaySessionBean>(data)
    }
}
