/*
 * Decodes the data element of an API response into a ChatPlayHomeBean using the shared jsonUtil
 * instance.
 */
package business.message.conversation.member

import business.message.model.bean.ChatPlayHomeBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil


/** 将接口返回的 data 解码为 [ChatPlayHomeBean]。 */
internal object ChatPlayHomeDecoder : (JsonElement) -> ChatPlayHomeBean {
    /**
     * A JSON shape that does not match the bean makes decoding throw, and the exception is not
     * caught here.
     */
    override fun invoke(data: JsonElement): ChatPlayHomeBean = jsonUtil.decodeFromJsonElement(data)
}
