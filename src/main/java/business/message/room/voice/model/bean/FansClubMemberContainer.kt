/*
 * Holds one decoded page of fans club members, a token and flag for fetching the next page, and an
 * id-to-account map; call transform() after decoding to fill each member's memberAccount.
 */
package business.message.room.voice.model.bean

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FansClubMemberContainer : JavaSerializable {
    var items: List<FansClubMember> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("accounts_map")
    var accountsMap: Map<String, AccountDetail> = mapOf()

    // Attaches each member's account details from accountsMap, keyed by member id
    fun transform() {
        // A member whose id has no entry in accountsMap gets null, replacing any value set before.
        items.forEach { member ->
            member.memberAccount = accountsMap[member.memberId]
        }
    }
}
