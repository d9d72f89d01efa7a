/*
 * Carries an optional chat room and string-keyed name-card decorations, decoded by kotlinx
 * serialization from chat_room and name_cards_map.
 */
package business.model.bean

import business.login.model.IntimacyDecoration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class ChatRoomCheckData : JavaSerializable {

    @SerialName("chat_room")
    var chatRoom: ChatRoom? = null

    /**
     * Defaults to an empty map, so a payload without name_cards_map still decodes.
     */
    @SerialName("name_cards_map")
    var nameCardsMap: Map<String, IntimacyDecoration> = mapOf()
}
