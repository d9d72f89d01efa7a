/*
 * Decodes seat-request items and an accounts map, then transform() builds a page of accounts by
 * looking up each item's member ID in that map.
 */
package business.message.room.voice.model.bean

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage
import library.request.TransformListPage

@Serializable
class ChatRoomRequestTakeSeatMembers : TransformListPage<Account>() {
    var items: List<Item> = listOf()

    @SerialName("accounts_map")
    var accountsMap : Map<String, Account> = mapOf()

    override fun transform(): ListPage<Account> {
        // Items missing from the map are dropped, and the rest keep the items' order.
        return ListPage.create(items.mapNotNull {
            accountsMap[it.memberId]
        })
    }

    @Serializable
    class Item {
        @SerialName("member_id")
        var memberId : String = ""
        @SerialName("apply_at")
        var applyAt : Long = 0L
    }
}
