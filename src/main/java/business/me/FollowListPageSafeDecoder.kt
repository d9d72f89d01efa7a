package business.me

import business.contact.model.bean.FollowListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * 解析已关注列表数据
 */
val FollowListPageSafeDecoder: (JsonElement) -> FollowListPage = { data ->
    jsonUtil.decodeFromJsonElement(FollowListPage.serializer(), data)
}
