package business.message.conversation.member

import business.model.bean.InspirationVitProductContainer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * VIT产品列表响应解码器
 */
internal val InspirationVitProductDecoder: (data: JsonElement) -> InspirationVitProductContainer? =
    { data ->
        jsonUtil.decodeFromJsonElement<InspirationVitProductContainer>(data)
    }
