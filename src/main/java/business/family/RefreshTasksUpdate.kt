/*
 * Copies task data into the page model, defaulting to zero or empty lists, then ends loading.
 */
package business.family

internal fun FamilyDetailPageModel.refreshTasksUpdate(ui: FamilyTasksUi?) {
    dailyActivity = ui?.dailyActivity ?: 0
    milestones = ui?.milestones ?: emptyList()
    taskGroups = ui?.groups ?: emptyList()
    taskItems = ui?.tasks ?: emptyList()
    tasksLoading = false
}
