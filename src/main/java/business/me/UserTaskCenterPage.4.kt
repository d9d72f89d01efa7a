package business.me

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import business.account.model.singleton.AccountManager
import business.me.model.UpdateTaskResult
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun refreshNoviceMissions(
    noviceTasksState: MutableState<List<GuideTaskItem>>,
    dailyWeeklyUnlockedState: MutableState<Boolean>,
    unlockNeedState: MutableIntState,
    totalCountState: MutableIntState,
    noviceFinishedState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
) {
    var noviceTasks by noviceTasksState
    var dailyWeeklyUnlocked by dailyWeeklyUnlockedState
    var unlockNeed by unlockNeedState
    var totalCount by totalCountState
    var noviceFinished by noviceFinishedState
    var loading by loadingState

    // Captured before any refresh so the comparison after the profile update can detect a level
    // gained during this call.
    val prevGrowthLevel = growthDisplayLevel(AccountManager.account)
    val payload = withContext(Dispatchers.IO) {
        // A thrown error and a null body both yield null, which sends control to the fallback
        // branch.
        runCatching { UserApi.getNoviceMissions()?.data }.getOrNull()
    }
    if (payload != null) {
        noviceTasks = payload.missions.orEmpty().mapNotNull { it.toNoviceGuideTaskItem() }
            .ifEmpty { defaultNoviceTasks() }
        dailyWeeklyUnlocked = payload.dailyWeeklyUnlocked
        // A zero or negative value from the server falls back to 5 here and 6 below.
        unlockNeed = payload.unlockNeed.takeIf { it > 0 } ?: 5
        totalCount = payload.totalCount.takeIf { it > 0 } ?: 6
        noviceFinished = payload.noviceFinished
    } else {
        // No novice payload: derive progress from the general task list instead.
        val tasksResult = withContext(Dispatchers.IO) {
            runCatching { UserApi.getTasks()?.data?.missions }.getOrNull()
        }
        noviceTasks = syncNoviceFeedAndLikeFromMissions(
            noviceTasks.takeIf { it.isNotEmpty() } ?: defaultNoviceTasks(),
            tasksResult,
            AccountManager.account.feedCount
        )
        // In this branch unlockNeed keeps its previous state value; it is not refreshed.
        dailyWeeklyUnlocked = noviceTasks.count { it.isCompleted() } >= unlockNeed

        // The emptiness check is needed because all() is true for an empty list.
        noviceFinished = noviceTasks.isNotEmpty() && noviceTasks.all { it.status == GuideTaskStatus.Done }
    }
    withContext(Dispatchers.IO) {
        runCatching {
            UserApi.getProfile(AccountManager.accountId)?.data?.let { AccountManager.updateProfile(it) }
        }
    }
    refreshLocalActiveGrowth(AccountManager.account.active_value)
    val nowGrowthLevel = growthDisplayLevel(AccountManager.account)
    if (nowGrowthLevel > prevGrowthLevel) {
        presentGrowthLevelUpgradeIfNeeded(nowGrowthLevel)
    }
    loading = true
}

private fun applyGrowthClaimResult(result: UpdateTaskResult) {
    // A zero or negative balance leaves the stored coins unchanged.
    if (result.balance > 0) AccountManager.setCoins(result.balance)
    applyClaimedActiveGrowth(
        result.activeValue,
        result.isUpgrade,
        result.nowLevel,
    )
}
