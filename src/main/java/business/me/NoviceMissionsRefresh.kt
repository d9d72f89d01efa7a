/*
 * Passes the six novice-mission state holders unchanged and in the same order to
 * refreshNoviceMissions. Because they are shared MutableState objects, the caller sees any writes
 * made to them.
 */
package business.me

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun noviceMissionsRefresh(
    noviceTasks: MutableState<List<GuideTaskItem>>,
    dailyWeeklyUnlocked: MutableState<Boolean>,
    noviceUnlockNeed: MutableIntState,
    noviceTotalCount: MutableIntState,
    noviceFinished: MutableState<Boolean>,
    noviceMissionsReady: MutableState<Boolean>,
) = refreshNoviceMissions(
    noviceTasks,
    dailyWeeklyUnlocked,
    noviceUnlockNeed,
    noviceTotalCount,
    noviceFinished,
    noviceMissionsReady,
)
