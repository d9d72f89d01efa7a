package business.me

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import business.home.HomePageModel
import business.me.model.GrowthTasksResult
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun readSelectedTab(state: MutableIntState) = state.intValue

private fun readTabCount(state: MutableIntState) = state.intValue

private fun readFlag8(state: MutableState<Boolean>) = state.value

internal fun writeFlag9(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag11(state: MutableState<Boolean>) = state.value

internal fun writeFlag12(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag14(state: MutableState<Boolean>) = state.value

internal fun writeFlag15(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readText17(state: MutableState<String>) = state.value

private fun readText20(state: MutableState<String>) = state.value

private fun readPendingDaily(companion: HomePageModel.Companion) = companion.missionPendingDaily

private fun readPendingWeekly(companion: HomePageModel.Companion) = companion.missionPendingWeekly

private fun readTasks27(state: MutableState<List<GuideTaskItem>>) = state.value

private fun readTasks30(state: MutableState<List<GuideTaskItem>>) = state.value

internal fun readFlag33(state: MutableState<Boolean>) = state.value

private fun writeFlag34(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readIntState36(state: MutableIntState) = state.intValue

private fun readIntState39(state: MutableIntState) = state.intValue

private fun readFlag42(state: MutableState<Boolean>) = state.value

private fun writeFlag43(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag45(state: MutableState<Boolean>) = state.value

private fun writeFlag46(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * indexOf gives -1 for an unknown tabId, which the clamp turns into page 0. Indices above 3 are
 * held at 3, so with five tabs the fifth id still maps to page 3.
 */
internal fun pageOf(tabIds: List<Int>, tabId: Int) = tabIds.indexOf(tabId).coerceIn(0, 3)

/**
 * A page outside tabIds, including any page of an empty list, yields tab id 0 instead of throwing.
 */
internal fun tabAt(tabIds: List<Int>, page: Int) = if (page in tabIds.indices) tabIds[page] else 0

/** 拉取成就任务列表并写入 [state]。失败时写入空列表 */
internal suspend fun refreshAchievementTasks(state: MutableState<List<GuideTaskItem>>) {
    // The request runs on the IO dispatcher. Any Throwable or a null body becomes a null result
    // here, so a failed request ends as an empty list.
    val result = withContext<GrowthTasksResult?>(Dispatchers.IO) {
        try { UserApi.getGrowthTasks()?.data } catch (e: Throwable) { null }
    }
    // A null result or null achieve list writes an empty list. Entries whose toGuideTaskItem
    // returns null are dropped.
    setGuideTaskList(state, result?.achieve.orEmpty().mapNotNull { it.toGuideTaskItem() })
}
