/*
 * Deserialized reply for sending a mall prop gift; absent keys decode as a zero count and an empty
 * list of trade ids.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SendMallPropGiftReply {
    @SerialName("success_count")
    var successCount: Int = 0
    @SerialName("trade_ids")
    var tradeIds: List<String> = emptyList()
}
