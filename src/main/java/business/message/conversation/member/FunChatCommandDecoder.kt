/*
 * Wraps decoding as a singleton function object, so it can be passed wherever a (JsonElement) ->
 * FunChatCommandContent decoder is expected, as in HttpManager.parseResult.
 */
package business.message.conversation.member

import imlib.model.content.message.FunChatCommandContent

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.jsonUtil

/** 将接口返回的 data 解码为 [FunChatCommandContent]。 */
internal object FunChatCommandDecoder : (JsonElement) -> FunChatCommandContent {
    /**
     * The target type comes from the declared return type, and malformed data raises a
     * serialization exception.
     */
    override fun invoke(data: JsonElement): FunChatCommandContent = jsonUtil.decodeFromJsonElement(data)
}
