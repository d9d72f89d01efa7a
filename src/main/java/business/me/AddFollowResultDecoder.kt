package business.me

import business.contact.model.bean.AddFollowResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * 使用 JSON 配置解析 AddFollowResult
 */
val AddFollowResultDecoder: (JsonElement) -> AddFollowResult = { data ->
    jsonUtil.decodeFromJsonElement(AddFollowResult.serializer(), data)
}
