/*
 * Decodes a JsonElement into a FollowListPage with the shared jsonUtil configuration; input that
 * does not match the bean makes decodeFromJsonElement throw.
 */
package business.gift

import business.contact.model.bean.FollowListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/**
 * 将接口返回的 JSON 解析为关注列表分页数据。
 */
private object FollowListPageDecoder : (JsonElement) -> FollowListPage {
    override fun invoke(data: JsonElement): FollowListPage {
        return jsonUtil.decodeFromJsonElement<FollowListPage>(data)
    }
}
