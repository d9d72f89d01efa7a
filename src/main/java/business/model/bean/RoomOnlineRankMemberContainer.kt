/*
 * Holds one page of a room's online rank list as decoded from serialized data, with account
 * records sent separately in a map keyed by member id. After decoding, call transform so the
 * ranked entries carry their accounts.
 */
package business.model.bean

import business.message.room.voice.model.bean.PartyHostRankBadgeDisplay
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class RoomOnlineRankMemberContainer : JavaSerializable {
    var items: List<RoomOnlineRankMember> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("self_rank_item")
    var selfRankItem: RoomOnlineRankMember? = null

    /**
     * Decoded from the "score_diff" key despite its property name.
     */
    @SerialName("score_diff")
    var scoreBehind: Int = 0

    @SerialName("pre_items")
    var preItems: List<RoomOnlineRankMember> = emptyList()

    @SerialName("accounts_map")
    var accountsMap: Map<String, Account> = emptyMap()

    @SerialName("rank_badges")
    var rankBadges: PartyHostRankBadgeDisplay? = null

    // Attaches each rank member's account from accountsMap by member id
    fun transform() {
        // A member whose id has no key in accountsMap gets a null account, replacing any earlier
        // value.
        selfRankItem?.let {
            it.account = accountsMap[it.id]
        }
        items.forEach {
            it.account = accountsMap[it.id]
        }
        preItems.forEach {
            it.account = accountsMap[it.id]
        }
    }
}
