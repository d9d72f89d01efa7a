/*
 * Online status read from the is_online and online_last keys; absent keys leave false and 0.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserOnlineStatusBean {
    @SerialName("is_online")
    var isOnline: Boolean = false

    @SerialName("online_last")
    var onlineLast: Long = 0
}
