/*
 * Serializable holder of optional dice content, read from key "info", plus a status.
 */
package imlib.model.content.message

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FunChatDice {
    @SerialName("info")
    var content: FunChatDiceContent? = null
    var status = 0
}
