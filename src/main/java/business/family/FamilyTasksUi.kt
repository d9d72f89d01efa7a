/*
 * Screen state: activity total, milestones, grouped tasks and one flat, status-sorted task list.
 */
package business.family

data class FamilyTasksUi(
    val dailyActivity: Int,
    val milestones: List<FamilyMilestoneUi>,
    val groups: List<FamilyTaskGroupUi>,
    val tasks: List<FamilyTaskItemUi>,
)
