/*
 * Fetches the profile and the coin balance, then applies both on the main dispatcher. If a fetch
 * yields null data, only that part is skipped. For the profile, it sets red-dot flags by comparing
 * the latest like and visitor times with the stored ones, then stores the new times.
 */
package business.home

import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.orZero
import platform.util.readLong
import platform.util.writeLong

suspend fun HomePageModel.refreshDataTask(accountId: String) {
    val profile = UserApi.getProfile(accountId)?.data
    val coins = UserApi.getAccountCoin()?.data
    withContext(Dispatchers.Main) {
        profile?.let {
            AccountManager.updateProfile(it)
            music = it.music
            val accountCount = AccountManager.profile.accountCount
            val lastLikeMeTime = accountCount?.lastLikeMeTime.orZero()
            val lastVisitorTime = accountCount?.lastVisitorTime.orZero()
            // Show a red dot only when there is activity newer than the last stored time
            likeMeRedDot = run {
                // Worked example: stored 100 and new 120 gives true. A time of 0 gives false,
                // because it is treated as no activity.
                lastLikeMeTime > 0 && lastLikeMeTime > readLong("KV_LAST_LIKE_ME_TIME", 0L)
            }
            recentVisitRedDot = run {
                lastVisitorTime > 0 && lastVisitorTime > readLong("KV_LAST_VISIT_ME_TIME", 0L)
            }
            // The times are stored on every refresh with a profile. The next refresh shows a dot
            // only if a newer time arrives.
            writeLong("KV_LAST_LIKE_ME_TIME", lastLikeMeTime)
            writeLong("KV_LAST_VISIT_ME_TIME", lastVisitorTime)
        }
        coins?.let {
            AccountManager.coins = it.totalCoin
        }
    }
}
