/*
 * Converts raw JsonElement payloads into the play home and session beans, each through the shared
 * jsonUtil decoder and the bean's generated serializer.
 */
package business.message.widget

import business.message.model.bean.ChatPlayHomeBean
import business.message.model.bean.ChatPlaySessionBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** 将 JsonElement 解码为对应 bean。 */
internal fun decodeChatPlayHome(data: JsonElement): ChatPlayHomeBean =
    jsonUtil.decodeFromJsonElement(ChatPlayHomeBean.serializer(), data)

internal fun decodeChatPlaySession(data: JsonElement): ChatPlaySessionBean =
    jsonUtil.decodeFromJsonElement(ChatPlaySessionBean.serializer(), data)
