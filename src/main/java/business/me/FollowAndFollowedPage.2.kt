package business.me

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import business.account.model.singleton.AccountManager
import business.me.model.ProfileModel
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.rememberSaveableMutableStateOf
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold

// Reloads the signed-in user's profile and stores it on the main thread.
private suspend fun refreshSelfProfileOnListRefresh() {
    val resp = UserApi.getProfile(AccountManager.accountId)
    // A missing response or data leaves the stored profile unchanged.
    val model = resp?.data as ProfileModel? ?: return
    withContext(Dispatchers.Main) {
        AccountManager.updateProfile(model)
    }
}

@Composable
fun FollowAndFollowedPageContent(index: Int) {
    val tabTitles = listOf("关注", "粉丝", "看过我")
    val pagerState = rememberPagerState(initialPage = index, pageCount = { tabTitles.size })
    val scope = rememberCoroutineScope()
    // Saveable, so local adjustments survive recreation; a missing count starts at 0.
    var displayFollowCount by rememberSaveableMutableStateOf(AccountManager.profile.accountCount?.followCount ?: 0)
    // Keyed on the stored count, so a profile reload overwrites the local count and drops any
    // unsaved ±1 adjustments.
    LaunchedEffect(AccountManager.profile.accountCount?.followCount) {
        displayFollowCount = AccountManager.profile.accountCount?.followCount ?: 0
    }
    Scaffold(topBar = {
        TabView(tabTitles, pagerState, scope)
    }) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            when (page) {
                // All three tabs adjust the same count by one per follow toggle, so the Following
                // tab reflects changes made on any tab.
                0 -> FollowPager(displayFollowCount) { isFollow -> if (isFollow) displayFollowCount++ else displayFollowCount-- }
                1 -> FollowedPager(scope) { isFollow -> if (isFollow) displayFollowCount++ else displayFollowCount-- }
                else -> VisitorPager(scope) { isFollow -> if (isFollow) displayFollowCount++ else displayFollowCount-- }
            }
        }
    }
}
