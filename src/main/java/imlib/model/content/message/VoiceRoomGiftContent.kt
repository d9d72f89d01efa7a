/*
 * Serializable gift payload for a room; both nullable fields default to null and map to snake_case
 * keys through SerialName.
 */
package imlib.model.content.message

import business.model.bean.ChatRoom
import imlib.model.content.MessageContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceRoomGiftContent: MessageContent() {
    @SerialName("gift_msg")
    var giftMsg: GiftContent?=null
    @SerialName("chat_room")
    var chatRoom: ChatRoom?=null
}
