/*
 * Serializable team task; reward_text reads the matching JSON key and status defaults to 1.
 */
package business.message.conversation.team.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TeamTask {
    var type: Int = 0
    var title: String = ""

    @SerialName(value = "reward_text")
    var reward_text: String = ""

    var status = 1
}
