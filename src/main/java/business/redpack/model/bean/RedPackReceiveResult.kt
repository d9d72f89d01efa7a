/*
 * Decoded red pack receive result; absent snake_case JSON keys leave both fields at 0.
 */
package business.redpack.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RedPackReceiveResult {
    @SerialName("receive_status")
    var receiveStatus: Int = 0
    @SerialName("receive_amount")
    var receiveAmount: Int = 0
}
