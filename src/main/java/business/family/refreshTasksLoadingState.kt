/*
 * Sets tasksLoading to true, marking the task list as loading.
 */
package business.family

internal suspend fun FamilyDetailPageModel.refreshTasksLoadingState() {
    tasksLoading = true
}
