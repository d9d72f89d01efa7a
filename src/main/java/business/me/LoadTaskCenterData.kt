/*
 * Loads the task center state into the caller's Compose holders: the check-in status from UserApi
 * first, then the novice missions, then the achievement tasks. The steps run one after another in
 * that order. A null response or null data leaves the four check-in holders unchanged, and both
 * refresh steps still run.
 */
package business.me

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import business.model.api.UserApi

private suspend fun loadTaskCenterData(
    checkInDays: MutableIntState,
    hasCheckedIn: MutableState<Boolean>,
    fullAttendanceClaimed: MutableState<Boolean>,
    fullAttendanceClaimable: MutableState<Boolean>,
    noviceTasks: MutableState<List<GuideTaskItem>>,
    dailyWeeklyUnlocked: MutableState<Boolean>,
    noviceUnlockNeed: MutableIntState,
    noviceTotalCount: MutableIntState,
    noviceFinished: MutableState<Boolean>,
    noviceMissionsReady: MutableState<Boolean>,
    achievementTasks: MutableState<List<GuideTaskItem>>,
) {
    val r = UserApi.getCheckInData()
    // Only the check-in fields are written here; the mission and achievement holders are filled by
    // the refresh calls below.
    r?.data?.also {
        checkInDays.intValue = it.checkInDays
        hasCheckedIn.value = it.hasCheckedIn
        fullAttendanceClaimed.value = it.fullAttendanceClaimed
        fullAttendanceClaimable.value = it.fullAttendanceClaimable
    }
    refreshNoviceMissions(
        noviceTasks,
        dailyWeeklyUnlocked,
        noviceUnlockNeed,
        noviceTotalCount,
        noviceFinished,
        noviceMissionsReady,
    )
    refreshAchievementTasks(achievementTasks)
}
