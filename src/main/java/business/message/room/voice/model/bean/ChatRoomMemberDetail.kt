/*
 * Holds a decoded room member detail with self and friend flags and accounts keyed by id. Call
 * transform() after decoding to link each gift ranking entry to its account.
 */
package business.message.room.voice.model.bean

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ChatRoomMemberDetail {

    @SerialName("room_member_detail")
    var roomMemberDetail: RoomMemberDetail? = null

    @SerialName("is_self")
    var isSelf: Boolean = false

    @SerialName("is_friend")
    var isFriend: Boolean = false

    @SerialName("accounts_map")
    var accountsMap: Map<String, Account> = emptyMap()

    // Attaches the matching account to each entry of the received gift ranking.
    fun transform() {
        // Returns early when the member detail or its ranking is null, since there is nothing to
        // link.
        val receivingGiftRankList = roomMemberDetail?.receivingGiftRank ?: return
        receivingGiftRankList.forEach {
            // An id missing from accountsMap sets account to null, replacing any earlier value.
            it.account = accountsMap[it.id]
        }
    }
}
