/*
 * Exposes a lambda that decodes a JSON element into a ChatPlayHomeBean through the shared
 * jsonUtil.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlayHomeBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal val ChatPlayHomeDecoder: (JsonElement) -> ChatPlayHomeBean = { element ->
    jsonUtil.decodeFromJsonElement(element)
}
