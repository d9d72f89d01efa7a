/*
 * Serializable message payload holding account fields and two integer rank values, each defaulting
 * to empty or zero.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomRankTopContent : MessageContent() {
    /**
     * Serialized under snake_case keys, unlike avatar and rank.
     */
    @SerialName("account_id")
    var accountId: String = ""

    @SerialName("account_name")
    var accountName: String = ""

    var avatar: String = ""

    @SerialName("rank_type")
    var rankType: Int = 0

    var rank: Int = 0
}
