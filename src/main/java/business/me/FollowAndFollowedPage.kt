/*
 * Shows three pager tabs for the signed-in user: the accounts they follow, their followers, and
 * visitors of their profile. Each tab fills a saveable list through ListDataBox with token paging
 * and clears it only when a first page arrives. Every first-page reload after the initial one also
 * refetches the user's own profile through refreshSelfProfileOnListRefresh. The follow count shown
 * on the first tab is page-level state seeded from the profile; the onFollow callbacks that all
 * three tabs receive move it up or down. Rows are drawn by the shared User composable, whose
 * action button either runs a given follow action or, when none is given, asks before unfollowing.
 * In the visitor tab, a viewer without a valid VIP card sees blurred names and avatars and is sent
 * to the VIP page instead of following.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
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
import library.extension.requestAsSuccessResultSafe
import library.extension.rememberSaveableMutableStateOf
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.toggle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.me.withdraw.DropDownMenuString
import business.model.api.BaseAPI
import kotlinx.coroutines.launch
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.databox.rememberTokenDataBoxState
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResult
import library.extension.rememberSaveableMutableStateListOf
import library.widget.image.ResImage
import library.widget.lightTextColor
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import library.databox.TokenDataBoxState
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.style.TextAlign
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.WaveRingDecoration
import business.community.PersonMainPage
import business.community.GenderAndAgeZodiacSign
import business.message.room.voice.getRichUpgradeIc
import business.model.bean.Account
import business.vip.VipDetailPage
import library.extension.orFalse
import library.extension.orZero
import library.extension.ColorA
import library.widget.darkTextColor
import library.widget.themeColorPurple
import library.widget.dialog.showAlertDialog
import platform.navigate
import library.extension.requestAsObjectResultSafe
import business.me.model.VisitorInfo
import business.me.model.VisitorsListPage
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.me_visitors_account_logout
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import library.extension.color333
import library.extension.color666
import library.extension.colorBg
import library.extension.toIntSafe
import org.jetbrains.compose.resources.stringResource
import platform.platform
import and.composeapp.generated.resources.ic_blur_head1
import and.composeapp.generated.resources.ic_blur_head2
import and.composeapp.generated.resources.ic_blur_head3
import and.composeapp.generated.resources.ic_blur_head4
import and.composeapp.generated.resources.ic_blur_head5
import and.composeapp.generated.resources.ic_blur_text_one
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import kotlin.random.Random

/**
 * index picks the tab shown first, matching tabTitles: 0 following, 1 followers, 2 visitors.
 */
class FollowAndFollowedPage(val index: Int = 0) : RouteScreen() {

    companion object {
        const val ROUTE = "followAndFollowedPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        FollowAndFollowedPageContent(index)
    }
}

// Reloads the signed-in user's profile and stores it on the main thread.
private suspend fun refreshSelfProfileOnListRefresh() {
    // A null response or null data returns early and leaves the stored profile as it is.
    val resp = UserApi.getProfile(AccountManager.accountId)
    val model = resp?.data as ProfileModel? ?: return
    // Switches to Main before the write, whatever dispatcher the list request calling this runs
    // on.
    withContext(Dispatchers.Main) {
        AccountManager.updateProfile(model)
    }
}

@Composable
fun FollowAndFollowedPageContent(index: Int) {
    // The positions here are the page numbers that the when below matches, so the two must stay in
    // the same order.
    val tabTitles = listOf("关注", "粉丝", "看过我")
    val pagerState = rememberPagerState(initialPage = index, pageCount = { tabTitles.size })
    val scope = rememberCoroutineScope()
    // Local copy of the follow count that survives recreation. Missing count info shows 0.
    var displayFollowCount by rememberSaveableMutableStateOf(AccountManager.profile.accountCount?.followCount ?: 0)
    // Keyed on the profile's count, so only a profile refresh that brings a different count
    // overwrites the local value. Example: the profile says 10 and a follow from the visitor tab
    // makes the local count 11. A refresh returning 11 re-keys the effect and sets 11; a refresh
    // still returning 10 keeps 11.
    LaunchedEffect(AccountManager.profile.accountCount?.followCount) {
        displayFollowCount = AccountManager.profile.accountCount?.followCount ?: 0
    }
    Scaffold(title = {
        TabView(tabTitles, pagerState, scope)
    }) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            when (page) {
                // Every tab gets the same counter callback, where true adds one and false
                // subtracts one. Only this tab shows the number.
                0 -> FollowPager(displayFollowCount) { isFollow -> if (isFollow) displayFollowCount++ else displayFollowCount-- }
                1 -> FollowedPager(scope) { isFollow -> if (isFollow) displayFollowCount++ else displayFollowCount-- }
                else -> VisitorPager(scope) { isFollow -> if (isFollow) displayFollowCount++ else displayFollowCount-- }
            }
        }
    }
}

// Draws the follow count header, the sort dropdown and the paged list of follow entries.
@Composable
private fun FollowPager(followTotalCount: Int, onFollow: (Boolean) -> Unit) {
    // Rows kept across recreation. The request below only appends to the list, or clears it when a
    // first page arrives.
    val followList = rememberSaveableMutableStateListOf<FollowItem>()

    // Index into followTypeList: 0 sends sort desc, 1 sends asc.
    val selectedFollowType =
        rememberSaveableMutableStateOf(0)
    val followTypeList = listOf("最近关注", "最早关注")
    val followTypeDropDown = rememberSaveableMutableStateOf(false)
    // Handle the sort menu uses to force a reload from the first page.
    val state = rememberTokenDataBoxState()
    val scope = rememberCoroutineScope()
    // The first refresh does not reload the own profile.
    val skipNextRefresh = remember { mutableStateOf(true) }
    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "我关注的（$followTotalCount）",
                modifier = Modifier.weight(1f),
                color = lightTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Box(
                modifier = Modifier
                    .noIndicationClickable {
                        followTypeDropDown.value = true
                    }) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        followTypeList[selectedFollowType.value],
                        color = lightTextColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                    ResImage(
                        Res.drawable.toggle, modifier = Modifier
                            .padding(start = 3.dp)
                            .size(16.dp)
                    )
                }
                // The callback's boolean tells whether an entry was chosen. The menu closes either
                // way, and only a choice changes the sort.
                DropDownMenuString(
                    expanded = followTypeDropDown.value,
                    modifier = Modifier
                        .width(110.dp)
                        .background(Color(0xFFF5F5F5)),
                    menus = followTypeList,
                    index = selectedFollowType.value,
                    offset = DpOffset((-30).dp, 30.dp),
                ) { it, i ->
                    followTypeDropDown.value = false
                    if (it) {
                        selectedFollowType.value = i
                        // Reloads from the first page so the list is rebuilt in the new order.
                        // skipNextRefresh is already false by then, so this reload also refreshes
                        // the own profile.
                        state.startRefreshing()
                    }
                }
            }
        }
        ListDataBox(
            followList,
            Modifier.fillMaxSize(),
            dataBoxState = state,
            onRequest = {
                if (it.isNullOrEmpty()) {
                    // A null or empty token marks a first-page load; requests for further pages
                    // skip this block entirely.
                    val current = skipNextRefresh.value
                    if (!current) {
                        refreshSelfProfileOnListRefresh()
                    }
                    skipNextRefresh.value = false
                }
                BaseAPI.path("v1/relation/follow_account/list_following")
                    .addQuery("account_id", AccountManager.accountId)
                    .addQuery("last_modify_time", 0L)
                    .addQuery("page_size", 20)
                    .addQuery("page_token", it)
                    .addQuery(
                        "sort", if (selectedFollowType.value == 0) {
                            "desc"
                        } else {
                            "asc"
                        }
                    )
                    .requestAsObjectResult<FollowListPage>().data!!.let { result ->
                        result.transform()
                        // Old rows are cleared only after the new first page has arrived, so they
                        // stay on screen during the request. If data is null, the !! above throws
                        // before the list is touched.
                        if (it.isNullOrEmpty()) {
                            followList.clear()
                        }
                        followList.addAll(result.items)
                        // pageMore tells the box whether to ask for more, and nextPageToken
                        // becomes the token of that next call.
                        TokenDataBoxResult(
                            result.pageMore, result.nextPageToken
                        )
                    }
            }) {
            // Row state is seeded from the entry and kept per row; this tab does not write it back
            // to the FollowItem.
            val followEach = rememberSaveableMutableStateOf(it.isFollowEachOther)
            // Starts true because every entry in this list is an account the user follows.
            val followed = rememberSaveableMutableStateOf(true)
            // "互相关注" wins over "已关注". Unfollowing first reports onFollow(false) and then
            // clears both flags, so a second tap offers follow again.
            User(
                it.targetAccountInfo,
                if (followEach.value) "互相关注" else if (followed.value) "已关注" else "关注",
                onClick = if (!followed.value) {
                    {
                        // The follow button exists only while followed is false. requestFollow posts
                        // the follow and, once the server took it, sets both flags and reports
                        // onFollow(true); a failed request changes nothing.
                        scope.launch(Dispatchers.IO) {
                            // runCatching swallows any exception from the request, so a failure
                            // ends the coroutine without reaching the caller.
                            runCatching { requestFollow(it, onFollow, followEach, followed) }
                        }
                    }
                } else null,
                onUnfollow = {
                    onFollow(false)
                    followEach.value = false
                    followed.value = false
                }
            )
        }
    }
}

// Private helper functions for the follow pager: reading and writing its page index and
// flag states, handling a tab selection, and starting and finishing a follow toggle.
private fun followPagerPageIndex(state: MutableState<Int>): Int = state.value

private fun setFollowPagerPageIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readPagerFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writePagerFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPagerFlagSecond(state: MutableState<Boolean>): Boolean = state.value

private fun writePagerFlagSecond(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Stores the flag and, only when the selected page actually changes, switches to it and refreshes.
private fun onPagerTabSelected(
    followAndFollowedViewModel: TokenDataBoxState,
    isFollowOrFansListRefresh: MutableState<Boolean>,
    followPageIndex: MutableState<Int>,
    switchToFollowOrFansTab: Boolean,
    selectedFollowPageIndex: Int
) {
    writePagerFlag(isFollowOrFansListRefresh, switchToFollowOrFansTab)
    // The flag is stored even when the page does not change. For example, with index 1 and
    // selection 1 only the flag changes, while selection 0 sets index 0 and starts a refresh.
    if (followPagerPageIndex(followPageIndex) == selectedFollowPageIndex) return
    setFollowPagerPageIndex(followPageIndex, selectedFollowPageIndex)
    followAndFollowedViewModel.startRefreshing()
}

private fun readDialogFlag(state: MutableState<Boolean>): Boolean = state.value

internal fun writeDialogFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readConfirmFlag(state: MutableState<Boolean>): Boolean = state.value

internal fun writeConfirmFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// An entry of the follow lists is a follow relation; one the server marked deleted is no longer followed.
private fun FollowItem.isFollowing(): Boolean = !isDeleted

/**
 * Launched on the IO dispatcher. For an entry that is still followed, it raises the follow-notice
 * dialog flag and returns.
 */
private fun launchFollowToggle(
    scope: CoroutineScope,
    followUserItem: FollowItem,
    confirmFollowCallback: (Boolean) -> Unit,
    isShowFollowNoticeDialog: MutableState<Boolean>,
    isShowOurEachOtherDialog: MutableState<Boolean>
) {
    scope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
        if (followUserItem.isFollowing()) {
            writeDialogFlag(isShowFollowNoticeDialog, true)
            return@launch
        }
    }
}

/**
 * Clears both dialog flags and the entry's mutual-follow mark before reporting false, so the
 * callback sees the entry already updated.
 */
private fun hideFollowDialog(
    followUserItem: FollowItem,
    confirmFollowCallback: (Boolean) -> Unit,
    isShowFollowNoticeDialog: MutableState<Boolean>,
    isShowOurEachOtherDialog: MutableState<Boolean>
) {
    writeDialogFlag(isShowFollowNoticeDialog, false)
    followUserItem.isFollowEachOther = false
    writeConfirmFlag(isShowOurEachOtherDialog, false)
    confirmFollowCallback(false)
}

/**
 * The action button has two modes. With onClick it is a filled button that runs that action;
 * without it, a grey button that asks for confirmation and then unfollows. visitorInfo.first
 * switches the avatar and name to their visitor variants and replaces the rich-level badge with
 * the visit count in visitorInfo.second.
 */
@Composable
private fun User(account: Account?, text: String, visitorInfo: Pair<Boolean, Int> = Pair(false, 0), onClick: (() -> Unit)? = null, onUnfollow: () -> Unit, ) {
    // Bound to this row's composition, so an unfollow request started from the dialog is cancelled
    // if the row leaves composition before the request finishes.
    val rememberCoroutineScope: CoroutineScope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (visitorInfo.first) {
            // The viewer's own VIP state, not the visitor's. A missing card counts as not VIP.
            val isVip = AccountManager.profile.vipCard?.validVip().orFalse()
            // In visitor mode, the avatar opens the VIP page rather than the visitor's profile.
            VisitorAvatar(
                account,
                remember {
                    {
                        navigate(VipDetailPage())
                    }
                },
                isVip
            )
        } else {
            // The wave ring is drawn when the account has a non-empty nowRoomId. A null account
            // opens the profile page with an empty id.
            AccountAvatar(
                account = account,
                size = 46.dp,
                onClick = remember(account) {
                    { navigate(PersonMainPage(account?.id.orEmpty())) }
                },
                waveRingDecoration = {
                    WaveRingDecoration(
                        withWaveRing = account?.nowRoomId.isNullOrEmpty().not(),
                        size = 46.dp,
                        innerContent = it
                    )
                }
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (visitorInfo.first) {
                val isVip = AccountManager.profile.vipCard?.validVip().orFalse()
                // A status above 1 replaces the name with the logged-out text; a null status
                // counts as 0.
                VisitorName(
                    account?.name ?: "",
                    (account?.status ?: 0) > 1,
                    isVip
                )
            } else {
                // The plain name opens the account's profile, the same as the avatar.
                Text(
                    text = account?.name ?: "",
                    fontSize = 15.sp,
                    color = darkTextColor,
                    modifier = Modifier.noIndicationClickable(
                        onClick = remember(account) {
                            { navigate(PersonMainPage(account?.id.orEmpty())) }
                        }
                    ),
                )
            }
            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Any gender other than GENDER_MALE, including a null account, takes the second
                // colour pair. A missing birthday passes 0.
                GenderAndAgeZodiacSign(
                    isMale = account?.gender == Account.GENDER_MALE,
                    age = account?.age,
                    birthday = account?.birthday.orZero(),
                    color = (if (account?.gender == Account.GENDER_MALE) 0x378BFF else 0xFF4DB9).ColorA(),
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .background(
                            color = (if (account?.gender == Account.GENDER_MALE) 0xE1F6FF else 0xFFE4EC).ColorA(),
                            shape = RoundedCornerShape(15.dp)
                        )
                        .padding(horizontal = 5.dp, vertical = 1.dp)
                )
                // Visitor rows show the visit count, so a visitCount of 3 reads 访问3次. Other rows
                // show the rich-level badge, with level 0 when it is unknown.
                if (visitorInfo.first) {
                    Text(
                        text = "访问${visitorInfo.second}次",
                        color = lightTextColor,
                        modifier = Modifier
                            .background(
                                color = 0xF6F6F6.ColorA(),
                                shape = RoundedCornerShape(14.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 3.dp),
                        fontSize = 10.sp
                    )
                } else {
                    // At a height of 26.dp, the 92:32 ratio makes the badge 26 × 92 / 32 =
                    // 74.75.dp wide.
                    ResImage(
                        res = getRichUpgradeIc(account?.richInfo?.richLevel ?: 0),
                        modifier = Modifier
                            .height(26.dp)
                            .aspectRatio(92f / 32),
                    )
                }
            }
        }

        // The remember keys include onClick and onUnfollow, so the handler is rebuilt when a
        // parent switches the row between follow and unfollow modes.
        Text(
            text = text,
            fontSize = 14.sp,
            color = if (onClick == null) darkTextColor else Color.White,
            modifier = Modifier
                .width(80.dp)
                .background(
                    color = if (onClick == null) 0xECECEC.ColorA() else themeColorPurple,
                    shape = RoundedCornerShape(15.dp)
                )
                .padding(vertical = 7.dp)
                .noIndicationClickable(onClick = remember(rememberCoroutineScope, onClick, account, onUnfollow) {
                    {
                        // A non-null onClick runs directly, with no confirmation.
                        if (onClick != null) {
                            onClick()
                        } else {
                            // Without a custom action the button unfollows after confirmation
                            showAlertDialog(
                                title = "",
                                message = "取消关注",
                                okText = "确定",
                                onOkClick = {
                                    rememberCoroutineScope.launch(context = Dispatchers.IO) {
                                        // onUnfollow runs only when the server reports success;
                                        // the row's owner depends on it to drop the entry.
                                        requestUnfollow(account, onUnfollow)
                                    }
                                },
                                cancelText = "取消"
                            )
                        }
                    }
                }),
            textAlign = TextAlign.Center
        )
    }
}

// Excerpt: this part holds the FollowedPager composable, which lays out the follower
// count header and the list of followers, and the loader and row content for that list.
// Members used here and declared in other parts of the file:
// suspend fun refreshSelfProfileOnListRefresh()
// @Composable fun User(account: Account, actionText: String, pair: Pair<Boolean, Int>?, onAction: (() -> Unit)?, onClick: () -> Unit)
@Composable
private fun FollowedPager(scope: CoroutineScope, onFollow: (Boolean) -> Unit) {
    // Followers kept across recreation; the list is cleared and refilled only when a first page
    // arrives.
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
            // Reads the follower count straight from the stored profile, so it changes when a
            // later refresh stores a new profile. The onFollow counter does not affect this
            // number.
            Text(
                text = "我的粉丝（${AccountManager.profile.accountCount?.beFollowedCount}）",
                modifier = Modifier
                    .weight(1f),
                color = lightTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        ListDataBox(
            items = accounts,
            modifier = Modifier
                .fillMaxSize(),
            onRequest = { pageToken ->
                if (pageToken.isNullOrEmpty()) {
                    // Same rule as the following tab: the first first-page load only clears
                    // isInitialLoad, and each later one refreshes the profile before requesting 50
                    // entries.
                    if (!isInitialLoad) {
                        refreshSelfProfileOnListRefresh()
                    }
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
                    // Cleared only after the new first page has loaded, so the previous rows stay
                    // visible in the meantime. A null result throws at the !! above before the
                    // list is touched.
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
                    text = if (isFollowEachOther)
                        "互相关注"
                    else
                        "回关",
                    onClick = if (isFollowEachOther)
                        null
                    else
                        ({
                            // Uses the scope passed in from the page, not the row's scope, so the
                            // follow request does not depend on this row staying composed.
                            scope.launch {
                                // Set the flag before notifying, so the label becomes "互相关注" and
                                // onClick turns null. This stops a second tap from following
                                // twice.
                                isFollowEachOther = true
                                onFollow(true)
                                // The follow-back goes to the server: the fan (selfAccountInfo) is the target.
                                withContext(Dispatchers.IO) {
                                    // The label and the counter were changed above, before this
                                    // request, and its result is not read.
                                    BaseAPI.path("v1/relation/follow_account/follow")
                                        .addBody("target_account_id", item.selfAccountInfo?.id ?: "")
                                        .addBody("account_id", AccountManager.account.id)
                                        .requestAsSuccessResultSafe()
                                }
                            }
                        }),
                    onUnfollow = {
                        isFollowEachOther = false
                        item.isFollowEachOther = false
                        onFollow(false)
                    },
                )
            },
        )
    }
}

private fun isInitialLoad(state: MutableState<Boolean>) = state.value

private fun setInitialLoad(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isFollowEachOther(state: MutableState<Boolean>) = state.value

private fun setFollowEachOther(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** 处理粉丝列表关注 */
private fun CoroutineScope.launchFollowTask(
    item: FollowItem,
    onFollow: (Boolean) -> Unit,
    state: MutableState<Boolean>,
) {
    // Runs followedPagerFollowTask on the IO dispatcher within the receiver scope.
    launch(Dispatchers.IO, CoroutineStart.DEFAULT) { followedPagerFollowTask(item, onFollow, state) }
}

/** 处理取消关注 */
private fun unfollowItem(item: FollowItem, onFollow: (Boolean) -> Unit, state: MutableState<Boolean>) {
    // Clears the mutual mark on both the entry and the row state, then reports false so the
    // counter drops by one.
    item.isFollowEachOther = false
    setFollowEachOther(state, false)
    onFollow(false)
}

private suspend fun followedPagerFollowTask(item: FollowItem, onFollow: (Boolean) -> Unit, state: MutableState<Boolean>) {
}

/** 访客列表 */
@Composable
private fun VisitorPager(scope: CoroutineScope, onFollow: (Boolean) -> Unit) {
    // Visitor entries kept across recreation and refilled by the fetcher below.
    val dataBox = rememberSaveableMutableStateListOf<VisitorInfo>()
    /** 首次加载的标记 */
    val doIfFirst = remember { mutableStateOf(true) }
    // Remembered per dataBox, so ListDataBox receives the same lambda on every recomposition.
    val fetcher = remember(dataBox) {
        val fetcher: suspend (pageToken: String?) -> TokenDataBoxResult = { pageToken ->
            if (pageToken.isNullOrEmpty()) {
                // The first first-page load only flips doIfFirst; each later one refreshes the
                // profile before the list request.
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
            if (pageToken.isNullOrEmpty()) dataBox.clear()
            dataBox += page.items as Collection<VisitorInfo>
            TokenDataBoxResult(page.pageMore, page.nextPageToken)
        }
        fetcher
    }

    ListDataBox(
        dataBox, Modifier.fillMaxSize(), onRequest = fetcher,
    ) { item ->
        val isFriend = item.isFriend.orFalse()
        val followEachOther = rememberSaveableMutableStateOf(isFriend)
        val isFollow = item.isFollow
        // Row state seeded from the entry. Unlike the following tab, the unfollow lambda below
        // also writes the entry.
        val isFollowed = rememberSaveableMutableStateOf(isFollow)
        val account = item.account
        // Mutual wins over followed, which wins over the plain follow label.
        val followName = if (followEachOther.value) "互相关注" else if (isFollowed.value) "已关注" else "关注"
        // true puts User into visitor mode; a null visitCount shows 0.
        val visitInfo = Pair(true, item.visitCount ?: 0)
        // A follow action exists only when neither flag is set. Otherwise it is null, which turns
        // the button into the confirm-then-unfollow one.
        val follow = if(!followEachOther.value && !isFollowed.value)
            remember(scope, item, followEachOther, isFollowed, onFollow) {
                val cb: () -> Unit = {
                    if (AccountManager.profile.vipCard?.validVip() == true) {
                        scope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) { followVisitor(item, onFollow, followEachOther, isFollowed) }
                    } else navigate(VipDetailPage())
                }
                cb
            } else null
        // Clears both row flags and the matching entry fields, then reports false so the follow
        // counter drops by one.
        val unfollow = remember(followEachOther, item, isFollowed, onFollow) { {
            followEachOther.value = false
            item.isFriend = false
            isFollowed.value = false
            item.isFollow = false
            onFollow(false)
        } }

        User(account, followName, visitInfo, onClick = follow, onUnfollow = unfollow)

    }
}

/**
 * Shows the page opened on the following tab.
 */
@Composable
private fun Preview() {
    FollowAndFollowedPageContent(0)
}

/** Blur is only used on non-iOS platforms with an SDK level above 30. */
fun canUseBlur(): Boolean {
    // Compose's Modifier.blur takes effect only on Android 12 (API 31) and later. For example,
    // "31" gives true, "30" gives false, and iOS always gives false, so those cases use image
    // placeholders instead.
    return if (platform.os == "iOS" || platform.sdkInt.toIntSafe() <= 30) {
        false
    } else true
}

@Composable
fun VisitorName(name: String, isIllegal: Boolean, isValidVip: Boolean) {
    // With blur available, the real name is drawn and blurred for non-VIP viewers. Without it, the
    // name is drawn in white and placeholder glyphs follow.
    if (canUseBlur()) {
        var text = name
        if (isIllegal) {
            // A logged-out account shows the fixed text, which is never blurred.
            text = stringResource(Res.string.me_visitors_account_logout)
        }
        Text(
            text = text,
            color = color333,
            fontSize = 16.sp,
            modifier = Modifier.then(
                if (!isValidVip && !isIllegal) {
                    // Unbounded edge treatment lets the blur spread past the text's bounds instead
                    // of being clipped at them.
                    Modifier.blur(8.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded)
                } else Modifier
            )
        )
    } else {
        if (isIllegal) {
            Text(
                text = stringResource(Res.string.me_visitors_account_logout),
                color = color333,
                fontSize = 16.sp,
            )
        } else {
            if (isValidVip) {
                Text(
                    text = name,
                    color = color333,
                    fontSize = 16.sp,
                )
            } else {
                Text(
                    text = name,
                    color = Color.White,
                    fontSize = 16.sp,
                )
                // One glyph per character, so a four-character name gets four.
                BlurText(name.length)
            }
        }
    }
}

@Composable
fun VisitorAvatar(account: Account?, onclick: () -> Unit, isValidVip: Boolean) {
    if (canUseBlur()) {
        // Non-VIP viewers get a 30.dp blur clipped to a circle.
        AccountAvatar(
            account = account,
            size = 46.dp,
            modifier = Modifier
                .noIndicationClickable { onclick() }
                .then(if (isValidVip) Modifier else Modifier.blur(30.dp, edgeTreatment = BlurredEdgeTreatment(CircleShape)))
        )
    } else {
        // Without blur support, only VIP viewers see the real avatar.
        if (isValidVip) {
            AccountAvatar(
                account = account,
                size = 46.dp,
                modifier = Modifier
                    .noIndicationClickable { onclick() }
                    .then(
                        if (isValidVip) Modifier else Modifier.blur(
                            16.dp,
                            edgeTreatment = BlurredEdgeTreatment(CircleShape)
                        )
                    )
            )
        } else {
            // Non-VIP viewers see a random decorative image at 59.8.dp, so the visitor's avatar is
            // not drawn at all.
            BlurHeader(
                Modifier
                    .size(59.8.dp)
                    .noIndicationClickable { onclick() }
            )
        }
    }
}

@Composable
fun GenderAgeIcon(isMale: Boolean, age: Int) {
    Row(
        modifier = Modifier
            .height(15.dp)
            .background(
                colorBg,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(start = 3.dp, end = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        // A boy or girl icon tinted by gender, with the age beside it.
        val image = if (isMale) Res.drawable.boy else Res.drawable.girl
        val tintColor = if (isMale) 0xFF60A2FE else 0xFFFF627D
        ResImage(
            image, Modifier.size(10.dp, 16.dp),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                Color(tintColor)
            )
        )

        Text(
            text = age.toString(),
            color = color666,
            fontSize = 10.sp
        )
    }
}

// Decorative header image, picked at random once and kept across recreation.
@Composable
fun BlurHeader(modifier: Modifier) {
    // nextInt(5) gives 0 to 4, and each value maps to one of the five images below.
    val index by rememberSaveableMutableStateOf(Random.nextInt(5))

    ResImage(
        when (index) {
            0 -> Res.drawable.ic_blur_head1
            1 -> Res.drawable.ic_blur_head2
            2 -> Res.drawable.ic_blur_head3
            3 -> Res.drawable.ic_blur_head4
            4 -> Res.drawable.ic_blur_head5
            else -> Res.drawable.ic_blur_head1
        },
        modifier
    )
}

// Row of blurred placeholder glyphs, one per hidden character.
@Composable
fun BlurText(
    count: Int,
) {
    // Nothing is laid out for a zero or negative count.
    if (count <= 0) return

    // Converts 16.sp to dp using the current density and font scale, so each glyph matches 16sp
    // text; at font scale 1.3 that is 20.8.dp.
    val size = with(LocalDensity.current) {
        16.sp.toDp()
    }
    LazyRow {
        items(count) {
            ResImage(
                Res.drawable.ic_blur_text_one,
                modifier = Modifier.size(size)
                    .graphicsLayer {
                        // The 1.5 scale only affects drawing. At font scale 1, each 16.dp slot
                        // shows a 24.dp glyph that overlaps its neighbours by 4.dp on each side,
                        // while the row keeps its layout width.
                        scaleX = 1.5f
                        scaleY = 1.5f
                    },
                contentScale = ContentScale.FillBounds,
            )
        }
    }
}
