/*
 * Serializable team notice; absent id or team_id become empty strings, while absent content or
 * time stay null.
 */
package business.message.model.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TeamNotice {
    var id: String = ""
    @SerialName("team_id")
    var teamId: String = ""
    var content: String? = null
    var time: Time? = null
}
