/*
 * Holds one room fortune task for kotlinx.serialization; every property has a default, so keys
 * missing from the input decode as empty strings or zero.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomFortuneTaskItem {
    var id: String = ""
    var type: String = ""
    var title: String = ""
    var description: String = ""
    var icon: String = ""
    @SerialName("icon_url")
    var iconUrl: String = ""
    @SerialName("reward_text")
    var rewardText: String = ""
    var reward: Long = 0L
}
