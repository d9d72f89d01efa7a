package business.message.conversation.member

import business.message.model.bean.ChatPlayHomeBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * A malformed element throws from decodeFromJsonElement; this lambda adds no fallback.
 */
internal val ChatPlayHomeDecoder: (JsonElement) -> ChatPlayHomeBean = { element ->
    jsonUtil.decodeFromJsonElement(element)
}

/** 将接口返回的 data 解码为 [ChatPlayHomeBean]。 */
internal object ChatPlayHomeDecoder : (JsonElement) -> ChatPlayHomeBean {
    /**
     * A data shape that does not match throws a serialization exception instead of returning null.
     */
    override fun invoke(data: JsonElement): ChatPlayHomeBean = jsonUtil.decodeFromJsonElement(data)
}
