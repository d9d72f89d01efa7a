/*
 * Reports a level-privilege page view with the account's active level and active value.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.model.bean.Account

/**
 * 等级权益页曝光。首次进入按 entrySource 上报，之后再次显示按 tab_switch 上报。
 */
private fun trackLevelPrivilegePageView(
    entrySource: String,
    pendingInitialGrowthEntry: MutableState<Boolean>,
    accountState: MutableState<Account?>,
) {
    val isInitialGrowthEntry = pendingInitialGrowthEntry.value
    val resolvedEntrySource = if (isInitialGrowthEntry) {
        // The flag is cleared on first use, so only the first call reports entrySource and every
        // later call reports tab_switch.
        pendingInitialGrowthEntry.value = false
        entrySource
    } else {
        "tab_switch"
    }
    // Falls back to the global account when none is held here, and a missing activeInfo reports
    // level 0.
    val account = accountState.value ?: AccountManager.account
    CommunityGrowthTrack.pageView(
        resolvedEntrySource,
        account.activeInfo?.activeLevel ?: 0,
        account.active_value,
    )
}
