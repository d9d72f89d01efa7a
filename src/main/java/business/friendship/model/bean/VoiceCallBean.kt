/*
 * Serializable voice-call payload holding a room identifier and a coin balance.
 */
package business.friendship.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceCallBean {
    @SerialName("room_id")
    var roomId: String = ""

    /**
     * Stays zero if the key is absent.
     */
    @SerialName("coin_balance")
    var coinBalance: Int = 0
}
