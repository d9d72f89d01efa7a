/*
 * Models one voice chat record for kotlinx.serialization by mapping snake_case keys onto
 * properties. Every property has a default, so any key missing from the input leaves an empty
 * string, zero or null.
 */
package business.me.model

import business.me.model.bean.Anchor
import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceChatItem {
    var id: String = ""

    @SerialName("anchor_id")
    var anchorId: String = ""

    @SerialName("sender_id")
    var senderId: String = ""

    @SerialName("chat_start_at")
    var chatStartAt: Long = 0L

    @SerialName("chat_end_at")
    var chatEndAt: Long = 0L

    @SerialName("chat_status")
    var chatStatus: Int = 0

    /**
     * These three properties have no SerialName, so they are read under their own property names.
     */
    var senderAccount: Account? = null

    var anchorAccount: Account? = null

    var anchor: Anchor? = null
}
