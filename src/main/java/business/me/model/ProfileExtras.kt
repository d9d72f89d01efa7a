/*
 * Holds two counters from the profile payload; each defaults to zero when its key is absent.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class ProfileExtras : JavaSerializable {
    @SerialName(value = "gift_received_count")
    var giftReceivedCount: Int = 0

    @SerialName(value = "fun_num")
    var newFunNum: Int = 0
}
