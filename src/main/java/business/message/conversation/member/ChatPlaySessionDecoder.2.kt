/*
 * Decodes a JSON element into a ChatPlaySessionBean with jsonUtil, with the target type taken from
 * the lambda's declared return type.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlaySessionBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal val ChatPlaySessionDecoder: (JsonElement) -> ChatPlaySessionBean = { element ->
    jsonUtil.decodeFromJsonElement(element)
}
