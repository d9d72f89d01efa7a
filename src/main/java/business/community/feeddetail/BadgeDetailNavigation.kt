/*
 * Wraps badge-detail navigation as a suspend block over a coroutine scope, so it can be passed
 * wherever such a block is expected.
 */
package business.community.feeddetail

import business.community.navigateToBadgeDetail
import kotlinx.coroutines.CoroutineScope

class BadgeDetailNavigation(
    private val accountId: String,
    private val badgeId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The scope goes unused, and the entry source is always "feed".
        navigateToBadgeDetail(accountId = accountId, badgeId = badgeId, entrySource = "feed")
    }
}
