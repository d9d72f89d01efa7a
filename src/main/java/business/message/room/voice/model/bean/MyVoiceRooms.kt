/*
 * Serializable summary of voice rooms: the room list, opened and created counts with a creation
 * cap, backgrounds, an account and a heat map.
 */
package business.message.room.voice.model.bean

import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MyVoiceRooms {
    var items: List<ChatRoom> = emptyList()
    @SerialName("opened_num")
    var openedNumber: Int = 0
    @SerialName("created_num")
    var createdNumber: Int = 0
    @SerialName("max_create_num")
    var maxCreateNumber: Int = 0
    var backgrounds: List<ChatRoomBackground> = emptyList()
    var account: AccountDetail? = null
    var heat_map: Map<String, Int> = emptyMap()
}
