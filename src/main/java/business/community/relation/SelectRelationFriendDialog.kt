/*
 * A bottom sheet lets the user pick someone from one of two follow lists and send them a bond
 * invite of the given type. showSelectRelationFriendDialog opens the sheet and joins the sheet's
 * close action with the caller's callback. The content holds a two-page pager whose tabs scroll
 * it, and it owns the set of target account ids with an invite in flight, which both pages read
 * and update. Each page loads its own list by page token and fetches more near the end. Its rows
 * mark an id as inviting, call the invite repository, and then either close through the success
 * callback or drop the id so the user can retry.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_bro_relation
import and.composeapp.generated.resources.bg_company_relation
import and.composeapp.generated.resources.bg_cp_relation
import and.composeapp.generated.resources.bg_sis_relation
import and.composeapp.generated.resources.empty_place_holder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.Badges
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.model.api.BaseAPI

import com.valentinilk.shimmer.shimmer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.widget.darkTextColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage

/**
 * Tab label colors: dark for the selected tab, grey for the other.
 */
private val TabSelected = Color(0xFF333333)
private val TabNormal = Color(0xFF999999)

/**
 * 底部弹窗: 从密友/我的关注中选择好友发送绑定邀请, 邀请成功后关闭弹窗并回调 [onInviteSuccess].
 */
fun showSelectRelationFriendDialog(
    bondType: Int,
    productId: String = "",
    onInviteSuccess: (() -> Unit)? = null,
) {
    // onDismiss is remembered with closeDialog and onInviteSuccess as keys, so recompositions
    // reuse one lambda until either changes. When called, it closes the sheet first and then runs
    // the caller's callback, if there is one.
    showBottomDialog { closeDialog ->
        val onDismiss: () -> Unit = remember(closeDialog, onInviteSuccess) {
            {
                closeDialog()
                onInviteSuccess?.invoke()
            }
        }
        // The content only sees this combined lambda, so one successful invite both closes the
        // sheet and notifies the caller.
        SelectRelationFriendDialogContent(
            bondType = bondType,
            productId = productId,
            onInviteSuccess = onDismiss,
        )
    }
}

@Composable
private fun SelectRelationFriendDialogContent(
    bondType: Int,
    productId: String,
    onInviteSuccess: () -> Unit,
) {
    // 弹窗皮肤按绑定类型切换.
    val theme = remember(bondType) { bondInviteTheme(bondType) }
    // The page count is fixed at two: page 0 is the mutual-follow list and page 1 is the following
    // list. FriendSelectTabs and the page checks in FriendSelectPage assume exactly these indices.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val scope = rememberCoroutineScope()
    // The set is hoisted here rather than kept per page. An account that appears on both pages
    // therefore shows "发送中" on both while its invite is pending.
    var invitingIds by remember { mutableStateOf<Set<String>>(emptySet()) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.72f)
            .background(
                Brush.verticalGradient(listOf(theme.dialogBgTop, theme.dialogBgBottom)),
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            )
            .navigationBarsPadding()
    ) {
        HeightSpace(16.dp)
        // The selected tab is read from pagerState.currentPage, so swiping also moves the
        // indicator. A tap only starts an animated scroll.
        FriendSelectTabs(
            selectedIndex = pagerState.currentPage,
            indicatorColor = theme.primary,
            onSelected = { index -> scope.launch { pagerState.animateScrollToPage(index) } }
        )
        HeightSpace(8.dp)
        // With one extra page kept beyond the viewport and only two pages in total, both pages
        // stay composed. Each starts its own first load and keeps its list and scroll position
        // when the user swipes.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1
        ) { page ->
            FriendSelectPage(
                page = page,
                bondType = bondType,
                productId = productId,
                primaryColor = theme.primary,
                invitingIds = invitingIds,
                onInvitingIdsChange = { invitingIds = it },
                onInviteSuccess = onInviteSuccess,
            )
        }
    }
}

@Composable
private fun FriendSelectPage(
    page: Int,
    bondType: Int,
    productId: String,
    primaryColor: Color,
    invitingIds: Set<String>,
    onInvitingIdsChange: (Set<String>) -> Unit,
    onInviteSuccess: () -> Unit,
) {
    // 密友分页(page=0)：双向关注列表；我的关注(page=1)：关注列表
    val list = remember { mutableStateOf<List<FollowItem>>(emptyList()) }
    // A null token means that the next request starts from the first page.
    val nextPageToken = remember { mutableStateOf<String?>(null) }
    val hasMore = remember { mutableStateOf(false) }
    // isLoading starts true, so the spinner shows until the first response arrives instead of the
    // empty placeholder.
    val isLoading = remember { mutableStateOf(true) }
    val isLoadingMore = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val pageScope = rememberCoroutineScope()
    // The invite lambdas and their coroutines read the latest set through this state, not the set
    // captured when the row was composed. Without it, an invite that finishes after another one
    // starts would write back a stale set and lose the other id.
    val currentInvitingIds by rememberUpdatedState(invitingIds)

    // A refresh always runs and only sets isLoading. A load-more returns at once when there is no
    // next page or one is already loading, which keeps the same token from being requested twice.
    fun load(refresh: Boolean) {
        if (refresh) isLoading.value = true else if (!hasMore.value || isLoadingMore.value) return
        else isLoadingMore.value = true
        // The request runs on IO. Every state write happens afterwards on Main.
        pageScope.launch(Dispatchers.IO) {
            val url = if (page == 0) "v1/relation/follow_account/list_follow_each_other"
            else "v1/relation/follow_account/list_following"
            // A refresh ignores any stored token so that it restarts the list. A load-more
            // continues from the token of the last page.
            val pageToken = if (refresh) null else nextPageToken.value
            // Pages are requested 30 items at a time for the current account.
            val result = BaseAPI.getPage(
                BaseAPI.path(url).addQuery("account_id", AccountManager.accountId),
                pageToken,
                30
            ).requestAsObjectResultSafe<FollowListPage>()
            // A null result and a result without data are both treated as failure.
            val pageData = result?.data
            pageData?.transform()
            withContext(Dispatchers.Main) {
                if (pageData != null) {
                    // A refresh replaces the list. A load-more builds a new concatenated list, so
                    // the state sees a new value and recomposes.
                    if (refresh) list.value = pageData.items
                    else list.value = list.value + pageData.items
                    nextPageToken.value = pageData.nextPageToken
                    // Paging continues only while the server returns a non-empty token. Both null
                    // and "" end it.
                    hasMore.value = !pageData.nextPageToken.isNullOrEmpty()
                    isLoading.value = false
                    isLoadingMore.value = false
                } else {
                    // A failure stops further paging and keeps the items already loaded. If the
                    // first load fails, the page shows the empty placeholder.
                    hasMore.value = false
                    isLoading.value = false
                    isLoadingMore.value = false
                }
            }
        }
    }

    // The first load runs once when the page enters composition.
    LaunchedEffect(Unit) { load(refresh = true) }

    // The effect restarts whenever a loading flag changes. The restarted flow then emits its
    // current value again, so if the user is still near the end after a page arrives, the next
    // page loads without another scroll.
    LaunchedEffect(listState, hasMore.value, isLoadingMore.value, isLoading.value) {
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = layoutInfo.totalItemsCount
            // The trigger fires when the last visible index is within three of the end. With 30
            // items, index 27 or higher triggers it. An empty list never triggers it.
            if (total > 0) lastVisible >= total - 3 else false
        }
            .distinctUntilChanged()
            .collect { shouldLoad ->
                if (shouldLoad && hasMore.value && !isLoading.value && !isLoadingMore.value) {
                    load(refresh = false)
                }
            }
    }

    Box(Modifier.fillMaxSize()) {
        // The branches are checked in order: the spinner while the first load runs, then the
        // placeholder for an empty list, and otherwise the list.
        when {
            isLoading.value -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(28.dp),
                    color = primaryColor,
                    strokeWidth = 2.dp
                )
            }

            list.value.isEmpty() -> {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ResImage(Res.drawable.empty_place_holder, Modifier.size(120.dp))
                    HeightSpace(8.dp)
                    Text(
                        if (page == 0) "暂无密友" else "暂无关注",
                        color = color999,
                        fontSize = 14.sp
                    )
                }
            }

            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    itemsIndexed(
                        list.value,
                        key = { index, item -> "${item.id.ifEmpty { item.targetAccountId }}_$index" }
                    ) { _, item ->
                        val inviteScope = pageScope
                        FriendInviteRow(
                            item = item,
                            bondType = bondType,
                            inviting = item.targetAccountId in invitingIds,
                            onInvite = {
                                onInvitingIdsChange(currentInvitingIds + item.targetAccountId)
                                inviteScope.launch {
                                    val ok = business.contact.model.CpInviteRepository.invite(
                                        item.targetAccountId,
                                        type = bondType,
                                        productId = productId,
                                    )
                                    // The outcome is handled on Main because it changes Compose
                                    // state and may close the sheet.
                                    withContext(Dispatchers.Main) {
                                        // On success the id stays in the set, so the button
                                        // remains in the sending state while the sheet closes.
                                        if (ok) onInviteSuccess()
                                        // 接口失败时还原按钮显示，允许用户重试
                                        else onInvitingIdsChange(currentInvitingIds - item.targetAccountId)
                                    }
                                }
                            }
                        )
                    }
                    // The footer spinner counts toward totalItemsCount, so while it shows, the
                    // load-more threshold is measured one item further out.
                    if (isLoadingMore.value) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(20.dp),
                                    color = primaryColor,
                                    strokeWidth = 2.dp
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun FriendSelectTabs(
    selectedIndex: Int,
    indicatorColor: Color,
    onSelected: (Int) -> Unit,
) {
    // The tab order must match the pager pages: index 0 is 密友 (page 0) and index 1 is 我的关注 (page
    // 1).
    val tabs = listOf("密友", "我的关注")
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabs.forEachIndexed { index, text ->
            val isSelected = selectedIndex == index
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .noIndicationClickable { onSelected(index) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = text,
                    color = if (isSelected) TabSelected else TabNormal,
                    fontSize = 16.sp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                )
                HeightSpace(6.dp)
                // 指示条颜色随绑定类型主色切换, 与弹窗皮肤一致.
                Box(
                    Modifier
                        .width(20.dp)
                        .height(3.dp)
                        .background(
                            if (isSelected) indicatorColor else Color.Transparent,
                            RoundedCornerShape(2.dp)
                        )
                )
            }
        }
    }
}

@Composable
internal fun FriendInviteRow(
    item: FollowItem,
    bondType: Int,
    inviting: Boolean,
    onInvite: () -> Unit,
) {
    // vip 用户昵称使用 #CB3240 并加闪光效果.
    val info = item.targetAccountInfo
    // A missing account info or vipType counts as 0. Any positive vipType makes the row VIP.
    val isVip = (info?.vipType ?: 0) > 0

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AccountAvatar(
            info,
            48.dp
        )
        WidthSpace(10.dp)
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The displayed name is the note when it is non-empty, then the account's name, then
            // an empty string.
            val name = item.note?.takeIf { it.isNotEmpty() } ?: info?.name ?: ""
            Text(
                name,
                modifier = Modifier
                    .then(
                        if (isVip) Modifier.shimmer(business.meet.shimmer())
                        else Modifier
                    )
                    .weight(1f, fill = false),
                color = if (isVip) Color(0xFFCB3240) else darkTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Badges(info?.wearBadges, modifier = Modifier.height(18.dp))
        }
        WidthSpace(10.dp)
        // 按绑定类型切换按钮衬底 (bg_cp_relation / bg_sis_relation / bg_company_relation / bg_bro_relation),
        // "发送中"态不可点.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.noIndicationClickable(!inviting, onInvite)
        ) {
            // Only bondType values 1, 2 and 3 have their own backgrounds. Any other value falls
            // back to bg_bro_relation, for example bondType 0 or 4.
            val bgRes = when (bondType) {
                1 -> Res.drawable.bg_cp_relation
                2 -> Res.drawable.bg_sis_relation
                3 -> Res.drawable.bg_company_relation
                else -> Res.drawable.bg_bro_relation
            }
            // The background image has a fixed size of 103×34 dp, and the centered label is drawn
            // on top of it.
            ResImage(bgRes, Modifier.size(width = 103.dp, height = 34.dp))
            Text(
                text = if (inviting) "发送中" else "发送邀请",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
