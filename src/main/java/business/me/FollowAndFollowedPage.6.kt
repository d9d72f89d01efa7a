package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.model.api.BaseAPI
import business.model.bean.Account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.requestAsObjectResultSafe
import library.widget.lightTextColor

// Excerpt: this part holds the FollowedPager composable, which lays out the follower
// count header and the list of followers, and the loader and row content for that list.
// Members used here and declared in other parts of the file:
// suspend fun refreshSelfProfileOnListRefresh()
// @Composable fun User(account: Account, actionText: String, pair: Pair<Boolean, Int>?, onAction: (() -> Unit)?, onClick: () -> Unit)
@Composable
private fun FollowedPager(scope: CoroutineScope, onFollow: (Boolean) -> Unit) {
    // Saveable state keeps the loaded rows across recreation, alongside the paging state in
    // ListDataBox.
    val accounts = rememberSaveableMutableStateListOf<FollowItem>()
    // The first load skips the profile refresh; later refreshes update the follower count.
    var isInitialLoad by remember { mutableStateOf(true) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "我的粉丝（${AccountManager.profile.accountCount?.beFollowedCount}）",
                modifier = Modifier
                    .weight(1f),
                color = lightTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // The page size is fixed at 50. A failed request or null data throws before the list
        // changes.
        ListDataBox(
            dataList = accounts,
            modifier = Modifier
                .fillMaxSize(),
            onLoadData = { pageToken ->
                if (pageToken.isNullOrEmpty()) {
                    // A null or empty token means the first page, either the initial load or a
                    // pull-to-refresh. Only a refresh re-fetches the profile so the header count
                    // is updated.
                    if (!isInitialLoad) {
                        refreshSelfProfileOnListRefresh()
                    }
                    // This flag uses plain remember, not saveable state. After the screen is
                    // recreated, the next first-page load again skips the profile refresh.
                    isInitialLoad = false
                }

                val page = BaseAPI.getPage(
                    BaseAPI.path("v1/relation/follow_account/list_followers")
                        .addQuery("account_id", AccountManager.account.id),
                    pageToken,
                    50,
                ).requestAsObjectResultSafe<FollowListPage>()?.data!!
                page.transform()
                if (pageToken.isNullOrEmpty()) {
                    // Clear only after the first page has loaded, so a refresh swaps the whole
                    // list at once. If the request throws, the old items stay. Later pages are
                    // appended.
                    accounts.clear()
                }
                accounts.addAll(page.items)
                return@ListDataBox TokenDataBoxResult(
                    page.pageMore,
                    page.nextPageToken,
                )
            },
            itemContent = { item ->
                var isFollowEachOther by rememberSaveableMutableStateOf(item.isFollowEachOther)
                User(
                    account = item.selfAccountInfo as Account,
                    actionText = if (isFollowEachOther)
                        "互相关注"
                    else
                        "回关",
                    onAction = if (isFollowEachOther)
                        null
                    else
                        {
                            scope.launch {
                                // Set the flag before notifying, so the label becomes "互相关注" and
                                // onAction turns null. This stops a second tap from following
                                // twice.
                                isFollowEachOther = true
                                onFollow(true)
                            }
                        },
                    onClick = { onFollow(isFollowEachOther) },
                )
            },
        )
    }
}
