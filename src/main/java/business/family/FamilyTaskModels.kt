/*
 * Converts a deserialized family-tasks reply into UI models. Milestones and groups are copied
 * field by field, and each item's status is derived. A second pass then flattens every group's
 * items into one task list ordered by status.
 */
package business.family

/**
 * Ranks "claim" first at 0 and "done" last at 2; any other status, such as the fallback "go",
 * sorts between them at 1.
 */
private fun sortWeight(item: FamilyTaskItemUi): Int {
    return when (item.status) {
        "claim" -> 0
        "done" -> 2
        else -> 1
    }
}

fun FamilyTasksReply.toUi(): FamilyTasksUi {
    val ui = FamilyTasksUi(
        dailyActivity = dailyActivity,
        milestones = milestones.map {
            FamilyMilestoneUi(
                target = it.target,
                rewardActivity = it.rewardActivity,
                claimed = it.claimed,
            )
        },
        groups = groups.map { g ->
            FamilyTaskGroupUi(
                category = g.category,
                name = g.name,
                items = g.items.map { item ->
                    // An empty status falls back to the completion flag
                    val status = item.status.ifEmpty { if (item.completed) "done" else "go" }
                    // Completed is true if the reply flagged it or the derived status is "done".
                    FamilyTaskItemUi(
                        taskType = item.taskType,
                        title = item.title,
                        desc = item.desc,
                        current = item.current,
                        target = item.target,
                        rewardActivity = item.rewardActivity,
                        completed = item.completed || status == "done",
                        status = status,
                        jump = item.jump,
                    )
                },
            )
        },
        tasks = emptyList(),
    )
    // sortedBy is stable, so items with equal weight keep their group order.
    return ui.copy(
        tasks = ui.groups.flatMap { it.items }.sortedBy { sortWeight(it) },
    )
}
