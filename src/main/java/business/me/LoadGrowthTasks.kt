/*
 * Fetches growth tasks, giving null on any thrown error, a null response or missing data.
 */
package business.me

import business.me.model.GrowthTasksResult
import business.model.api.UserApi

internal suspend fun loadGrowthTasks(): GrowthTasksResult? = runCatching {
    UserApi.getGrowthTasks()?.data
}.getOrNull()
