/*
 * Carries one serializable flag, stored under the key exchange_done_unread, which reads as false
 * whenever that key is absent.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404ExchangeAckDoneReply(
    @SerialName("exchange_done_unread")
    val exchangeDoneUnread: Boolean = false
)
