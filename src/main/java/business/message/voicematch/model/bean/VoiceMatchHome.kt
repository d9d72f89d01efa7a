/*
 * A kotlinx serializable bean that maps five snake_case JSON fields of the voice match home data
 * to Int properties. Each property defaults to 0, and the class also implements JavaSerializable.
 */
package business.message.voicematch.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class VoiceMatchHome : JavaSerializable {
    @SerialName("remain_count")
    var remainCount = 0

    @SerialName("paying_price")
    var payingPrice = 0

    @SerialName("coin_balance")
    var coinBalance = 0

    @SerialName("target_gender")
    var targetGender = 0

    @SerialName("match_status")
    var matchStatus = 0
}
