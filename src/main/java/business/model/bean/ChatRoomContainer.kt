/*
 * Carries one serialized page of chat rooms with id-keyed side maps; transform must run after
 * decoding to fill each room's derived fields.
 */
package business.model.bean

import business.login.model.IntimacyDecoration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orFalse
import platform.JavaSerializable

@Serializable
class ChatRoomContainer:JavaSerializable{
    var items:List<ChatRoom> = listOf()
    @SerialName("next_page_token")
    var nextPageToken:String? = null
    @SerialName("page_more")
    var pageMore:Boolean = false
    @SerialName("accounts_map")
    var accountsMap:Map<String,AccountDetail> = mapOf()
    var heat_map:Map<String,Int> = mapOf()
    @SerialName("top_room_ids_map")
    var topRoomIdsMap:Map<String,Boolean> = mapOf()
    @SerialName("name_cards_map")
    var nameCardsMap:Map<String, IntimacyDecoration> = mapOf()

    // Resolves the id-keyed lookup maps onto each room
    fun transform() {
        items.forEach {
            it.creator = accountsMap[it.creatorId]
            // Rooms absent from heat_map get heat 0.
            it.heat = heat_map[it.id] ?: 0
            // Member ids missing from accountsMap become null entries, so the list keeps one slot
            // per id; a null id list leaves onlineAccounts null.
            it.onlineAccounts = it.online_member_ids?.map { memberId -> accountsMap[memberId] }
            // A room id missing from the map yields false.
            it.isTop = topRoomIdsMap[it.id].orFalse()
            it.nameCardProduct = nameCardsMap[it.name_card_code]
        }
    }
}
