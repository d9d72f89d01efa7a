/*
 * Decodes a lie-submission response from JSON into a ChatPlaySessionBean using the shared jsonUtil
 * serializer.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlaySessionBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal val SubmitChatPlayLieDecoder = { data: JsonElement ->
    jsonUtil.decodeFromJsonElement(ChatPlaySessionBean.serializer(), data)
}
