package business.me

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import business.account.model.singleton.AccountManager
import business.contact.model.bean.FollowItem
import business.me.model.VisitorInfo
import business.me.model.VisitorsListPage
import business.model.api.BaseAPI
import business.vip.VipDetailPage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.orFalse
import library.extension.requestAsObjectResult
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import platform.navigate

private fun followedPagerLambda1(state: MutableState<Boolean>) = state.value

private fun followedPagerLambda2(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun followedPagerLambda3_2_0(state: MutableState<Boolean>) = state.value

private fun followedPagerLambda3_2_1(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

/** 处理粉丝列表关注 */
private fun CoroutineScope.followedPagerLambda3_2_2_0(
    item: FollowItem,
    onFollow: (Boolean) -> Unit,
    state: MutableState<Boolean>,
) {
    launch(Dispatchers.IO, CoroutineStart.DEFAULT) { followedPagerFollowTask(item, onFollow, state) }
}

/** 处理取消关注 */
private fun followedPagerLambda3_2_3_0(item: FollowItem, onFollow: (Boolean) -> Unit, state: MutableState<Boolean>) {
    // The mutual flag is cleared on the item as well as in the state before the caller is told.
    item.followEachOther = false
    followedPagerLambda3_2_1(state, false)
    onFollow(false)
}

private suspend fun followedPagerFollowTask(item: FollowItem, onFollow: (Boolean) -> Unit, state: MutableState<Boolean>) {
}

/** 访客列表 */
@Composable
private fun VisitorPager(scope: CoroutineScope, onFollow: (Boolean) -> Unit) {
    val dataBox = rememberSaveableMutableStateListOf<VisitorInfo>()
    /** 首次加载的标记 */
    val doIfFirst = remember { mutableStateOf(true) }
    val fetcher = remember(dataBox) {
        val fetcher: suspend (pageToken: String) -> TokenDataBoxResult = { pageToken ->
            if (pageToken == "") {
                // An empty page token means loading from the start. The first such load only
                // clears the flag; every later one is a refresh and also reloads the own profile.
                if (doIfFirst.value) doIfFirst.value = false
                // 刷新工作
                else refreshSelfProfileOnListRefresh()
                doIfFirst.value = false
            }
            val pageResp = BaseAPI.path("v1/relation/visitor/list")
                .addQuery("page_token", pageToken)
                .addQuery("page_size", 20)
                .requestAsObjectResult<VisitorsListPage>()
                .data!!
            val page = pageResp.transform()
            // 首次加载清空数据
            if (pageToken == "") dataBox.clear()
            dataBox += page.items as Collection<VisitorInfo>
            TokenDataBoxResult(page.pageMore, page.nextPageToken)
        }
        fetcher
    }

    ListDataBox(
        dataBox, Modifier.fillMaxSize(), fetcher = fetcher,
    ) { item ->
        val isFriend = item.isFriend.orFalse()
        val followEachOther = rememberSaveableMutableStateOf(isFriend)
        val isFollow = item.isFollow
        val isFollowed = rememberSaveableMutableStateOf(isFollow)
        val account = item.account
        // Mutual follow wins over followed when picking the label.
        val followName = if (followEachOther.value) "互相关注" else if (isFollowed.value) "已关注" else "关注"
        // A missing visit count shows as 0.
        val visitInfo = Pair(true, item.visitCount ?: 0)
        // Follow is offered only when the visitor is neither mutual nor already followed;
        // otherwise User gets null.
        val follow = if(!followEachOther.value && !isFollowed.value)
            remember(scope, item, followEachOther, isFollowed, onFollow) {
                // Following needs a valid VIP card; without one the VIP detail page opens and no
                // request is sent.
                val cb: () -> Unit = {
                    if (AccountManager.profile.vipCard?.validVip() == true) {
                        scope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) { visitorPagerFollowTask(item, onFollow, followEachOther, isFollowed) }
                    } else navigate(VipDetailPage())
                }
                cb
            } else null
        // Unfollow clears both the saved state and the item's own fields, so the label drops to
        // "关注" and any state later seeded from the item starts false.
        val unfollow = remember(followEachOther, item, isFollowed, onFollow) { {
            followEachOther.value = false
            item.isFriend = false
            isFollowed.value = false
            item.isFollow = false
            onFollow(false)
        } }

        User(account, followName, visitInfo, follow = follow, unfollow = unfollow)

    }
}
