package business.me

import business.contact.model.bean.FollowListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * 使用 JSON 配置解码关注列表
 */
val FollowListPageDecoder: (JsonElement) -> FollowListPage = { data ->
    jsonUtil.decodeFromJsonElement(FollowListPage.serializer(), data)
}
