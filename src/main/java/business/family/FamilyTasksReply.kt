package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Deserialized family-tasks reply; every field has a default, so an absent key yields empty or
 * zero.
 */
@Serializable
class FamilyTasksReply {
    var day: String = ""

    @SerialName("daily_activity")
    var dailyActivity: Int = 0

    var milestones: List<FamilyMilestoneDto> = emptyList()

    var groups: List<FamilyTaskGroupDto> = emptyList()
}
