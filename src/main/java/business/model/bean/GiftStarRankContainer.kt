/*
 * Decoded page of ranked members with a separate self entry, a paging cursor and an accounts
 * lookup; call transform after decoding to attach accounts by member id.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class GiftStarRankContainer : JavaSerializable {

    var items: List<RoomOnlineRankMember> = emptyList()

    // 翻页token
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    // 检查是否有更多数据
    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("self_rank_item")
    var selfRankItem: RoomOnlineRankMember? = null

    @SerialName("accounts_map")
    var accountsMap: Map<String, Account> = emptyMap()

    var gift: GiftStarGiftInfo? = null

    fun transform() {
        selfRankItem?.let {
            // An id missing from accountsMap sets account to null, replacing any earlier value.
            it.account = this.accountsMap[it.id]
        }
        items.forEach { it ->
            it.account = this.accountsMap[it.id]
        }
    }


}
