/*
 * Holds a one-shot request, as Compose state, to switch the home screen to a tab and optionally a
 * community page. Each consume call returns the pending value and clears it, so the request is
 * acted on only once.
 */
package business.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.ranges.coerceIn

object PendingHomeTab {
    var pendingTabIndex by mutableStateOf<Int?>(null)
        private set
    var pendingCommunityPage by mutableStateOf<Int?>(null)
        private set

    fun request(tabIndex: Int, communityPage: Int? = null) {
        pendingTabIndex = tabIndex
        pendingCommunityPage = communityPage
    }

    fun requestCommunity(communityPage: Int) {
        // Clamps the page into 0..3, so a request for page 5 becomes page 3.
        request(1, communityPage.coerceIn(0, 3))
    }

    fun consume(): Int? = pendingTabIndex.also { pendingTabIndex = null }

    fun consumeCommunityPage(): Int? = pendingCommunityPage.also { pendingCommunityPage = null }
}
