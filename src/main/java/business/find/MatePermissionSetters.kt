/*
 * Each setter sends the mate's id and seven flags in one fixed order: screen time, unlock count,
 * app time, wake-up, mission complete, mission publish, damie. The caller passes the current
 * values of all seven plus value, and the setter puts value in its own position. For example,
 * setWakeUpNotify(true, …, wakeUp = false, …) sends true as the fourth flag.
 */
package business.find

import business.find.bean.MateBean
import business.model.api.updateMatePermissions

// One switch of the mate permission page each: the switch's new value replaces its own slot and
// the other flags go as they are, so the server always gets all seven. True when the update
// succeeded.

suspend fun MateBean.setScreenTimeNotify(
    value: Boolean, screenTime: Boolean, unlockCount: Boolean, appTime: Boolean, wakeUp: Boolean,
    missionComplete: Boolean, missionPublish: Boolean, damie: Boolean,
): Boolean = updateMatePermissions(id, value, unlockCount, appTime, wakeUp, missionComplete, missionPublish, damie)

/**
 * value goes second, in the unlock count position.
 */
suspend fun MateBean.setUnlockCountNotify(
    value: Boolean, screenTime: Boolean, unlockCount: Boolean, appTime: Boolean, wakeUp: Boolean,
    missionComplete: Boolean, missionPublish: Boolean, damie: Boolean,
): Boolean = updateMatePermissions(id, screenTime, value, appTime, wakeUp, missionComplete, missionPublish, damie)

/**
 * value goes third, in the app time position.
 */
suspend fun MateBean.setAppTimeNotify(
    value: Boolean, screenTime: Boolean, unlockCount: Boolean, appTime: Boolean, wakeUp: Boolean,
    missionComplete: Boolean, missionPublish: Boolean, damie: Boolean,
): Boolean = updateMatePermissions(id, screenTime, unlockCount, value, wakeUp, missionComplete, missionPublish, damie)

/**
 * value goes fourth, in the wake-up position.
 */
suspend fun MateBean.setWakeUpNotify(
    value: Boolean, screenTime: Boolean, unlockCount: Boolean, appTime: Boolean, wakeUp: Boolean,
    missionComplete: Boolean, missionPublish: Boolean, damie: Boolean,
): Boolean = updateMatePermissions(id, screenTime, unlockCount, appTime, value, missionComplete, missionPublish, damie)

/**
 * value goes fifth, in the mission complete position.
 */
suspend fun MateBean.setMissionCompleteNotify(
    value: Boolean, screenTime: Boolean, unlockCount: Boolean, appTime: Boolean, wakeUp: Boolean,
    missionComplete: Boolean, missionPublish: Boolean, damie: Boolean,
): Boolean = updateMatePermissions(id, screenTime, unlockCount, appTime, wakeUp, value, missionPublish, damie)

/**
 * value goes sixth, in the mission publish position.
 */
suspend fun MateBean.setMissionPublishNotify(
    value: Boolean, screenTime: Boolean, unlockCount: Boolean, appTime: Boolean, wakeUp: Boolean,
    missionComplete: Boolean, missionPublish: Boolean, damie: Boolean,
): Boolean = updateMatePermissions(id, screenTime, unlockCount, appTime, wakeUp, missionComplete, value, damie)

/**
 * value goes seventh and last, in the damie position.
 */
suspend fun MateBean.setDamieNotify(
    value: Boolean, screenTime: Boolean, unlockCount: Boolean, appTime: Boolean, wakeUp: Boolean,
    missionComplete: Boolean, missionPublish: Boolean, damie: Boolean,
): Boolean = updateMatePermissions(id, screenTime, unlockCount, appTime, wakeUp, missionComplete, missionPublish, value)
