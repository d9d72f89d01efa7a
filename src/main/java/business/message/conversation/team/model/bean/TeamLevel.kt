/*
 * Serializable named range of levels, bounded by low_level and high_level, which both default to
 * zero.
 */
package business.message.conversation.team.model.bean

import kotlinx.serialization.Serializable

@Serializable
class TeamLevel {
    var name: String = ""
    var low_level: Int = 0
    var high_level: Int = 0
}
