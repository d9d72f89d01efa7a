/*
 * Deserializes remain_count into remainCount, which stays 0 when the key is absent.
 */
package business.find.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceChatCount {
    @SerialName("remain_count")
    var remainCount: Int = 0       //剩余次数
}
