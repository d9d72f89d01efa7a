/*
 * Serializable holder for a single optional Group under the key team.
 */
package business.message.conversation.team.model.bean

import business.model.bean.Group
import kotlinx.serialization.Serializable

@Serializable
class TeamCreateWrapper {
    var team: Group? = null
}
