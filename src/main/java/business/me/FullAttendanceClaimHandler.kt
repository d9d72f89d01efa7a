/*
 * Claims the full-attendance reward on the IO dispatcher. On success it marks the reward claimed
 * and no longer claimable, updates the coins and shows the reward dialog. A null result or null
 * data shows a failure toast instead.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.toast

internal suspend fun handleFullAttendanceClaim(
    fullAttendanceClaimed: MutableState<Boolean>,
    fullAttendanceClaimable: MutableState<Boolean>,
) {
    val result = withContext(Dispatchers.IO) {
        claimFullAttendanceRequest()
    }
    val rewardData = result?.data
    if (rewardData != null) {
        fullAttendanceClaimed.value = true
        fullAttendanceClaimable.value = false
        // A balance of zero or less leaves the stored coin count unchanged.
        if (rewardData.balance > 0) {
            AccountManager.coins = rewardData.balance
        }
        showFullAttendanceRewardDialog(rewardData.rewardName, rewardData.rewardIcon)
    } else {
        toast("领取失败，请稍后重试")
    }
}
