/*
 * Lets the user pick at most one friend as a gift target and reports the choice back under the
 * "selectGiftFriendPage" result key. SelectGiftFriendPage only forwards preSelectedId to
 * SelectGiftFriendPageContent, which owns the selection and a two-page pager. Each page is a
 * GiftFriendSelectList that fetches its own follow list page by page on the IO dispatcher, groups
 * it by letter and reports every loaded account upward, so a pre-selected id-only Account is
 * swapped for the full one. Confirming sets a flag, sends (chosen, true) and pops; leaving any
 * other way makes the dispose handler send (null, false). The flag must be set before pop so the
 * dispose handler does not overwrite the confirmed result.
 */
package business.gift

import androidx.compose.runtime.Composable

import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.model.api.BaseAPI
import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.util.PinyinUtils
import library.widget.AlphabetIndexBar
import library.widget.buildAlphabetGroupedList
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.pop
import platform.setResult
import platform.widget.HeadNetImage

/**
 * 选择送礼目标好友页面
 */
class SelectGiftFriendPage(val preSelectedId: String? = null) : RouteScreen() {

    companion object {
        /**
         * The content function passes the same literal string as its setResult key, so the route
         * name and the result key currently match.
         */
        const val ROUTE = "selectGiftFriendPage"
    }

    /**
     * The route is a constant, so every instance shares it whatever preSelectedId holds.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        SelectGiftFriendPageContent(preSelectedId)
    }
}

/**
 * TabSelected and TabNormal color only the tab titles; this page uses its own fixed colors and
 * never reads LocalGiftPanelTheme.
 */
private val TabSelected = Color(0xFF333333)
private val TabNormal = Color(0xFF999999)
/**
 * Shared by the tab underline, both loading spinners, the checked circle in each row and the
 * alphabet index bar.
 */
private val AccentPink = Color(0xFFFF627D)

/**
 * 赠送礼物选择好友：顶部 Tab 切换「我关注的」(following) / 「密友」(follow_each_other)，
 * 下方 HorizontalPager 承载两个列表，滚动到底自动加载下一页。
 */
@Composable
fun SelectGiftFriendPageContent(preSelectedId: String?) {
    // The page index also picks the list type inside GiftFriendSelectList: 0 is the following
    // list, 1 the mutual list.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 2 })
    val scope = rememberCoroutineScope()

    // The selection is held here, not in each list, so a single choice spans both tabs: an account
    // that appears in both lists shows as checked in each.
    var selectedAccount by remember { mutableStateOf<Account?>(null) }
    // A plain array kept by remember, not Compose state, because it only needs to be set in
    // confirm and read in onDispose; writing it never causes recomposition.
    val confirmed = remember { booleanArrayOf(false) }

    // With a Unit key this runs once on entry, and onDispose fires when the content leaves
    // composition, for example after pop or a back gesture.
    DisposableEffect(Unit) {
        onDispose {
            // 只有未点「确定」时才视为取消并通知调用方
            if (!confirmed[0]) setResult("selectGiftFriendPage", SelectGiftFriendResult(null, false))
        }
    }
    // 进入页面时若有预选 id，携带一个最小 Account（仅 id 有效），保证列表渲染前已能看到选中态
    LaunchedEffect(Unit) {
        // The `== true` comparison treats both null and an empty id as having no pre-selection.
        if (preSelectedId?.isNotEmpty() == true) {
            // Only id is set here; name and avatar stay at Account defaults until onAccountLoaded
            // replaces the object.
            selectedAccount = Account().apply { id = preSelectedId }
        }
    }

    fun confirm() {
        // Confirming with nothing selected still reports success with a null account, which the
        // caller can tell apart from a cancel because that one carries false.
        val chosen = selectedAccount?.takeIf { it.id.isNotEmpty() }
        // 点确定：回传选中项，并登记“已确认”，关闭页时不再回传取消
        confirmed[0] = true
        setResult("selectGiftFriendPage", SelectGiftFriendResult(chosen, true))
        // Pop comes after the flag and setResult, so the dispose that follows sees confirmed[0] as
        // true and sends nothing.
        pop()
    }

    Scaffold(
        title = "选择好友",
        actions = arrayOf("确定" to { confirm() })
    ) {
        // Tab taps jump without animation, and since the highlight follows currentPage, swiping
        // the pager moves the highlight as well.
        GiftFriendSelectTabs(pagerState.currentPage) { index ->
            scope.launch { pagerState.scrollToPage(index) }
        }
        HeightSpace(8.dp)
        // Keeping one page beyond the viewport means, with only two pages, that both lists stay
        // composed; each list keeps its loaded items and scroll position across tab switches, and
        // both start loading on entry.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize().weight(1f),
            beyondViewportPageCount = 1
        ) { page ->
            GiftFriendSelectList(
                page = page,
                selectedId = selectedAccount?.id,
                onSelect = { account ->
                    // 单选：再次点击取消选择
                    selectedAccount = if (selectedAccount?.id == account.id) null else account
                },
                onAccountLoaded = { resolved ->
                    // 用列表中的完整账号替换预选的最小 Account
                    if (resolved.id.isNotEmpty() && selectedAccount?.id == resolved.id) selectedAccount = resolved
                }
            )
        }
    }
}

@Composable
private fun GiftFriendSelectTabs(selectedIndex: Int, onSelected: (Int) -> Unit) {
    // The order of titles must match the page order used by the pager and by GiftFriendSelectList.
    val titles = listOf("我关注的", "密友")
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        titles.forEachIndexed { index, title ->
            Column(
                modifier = Modifier.padding(horizontal = 20.dp)
                    .noIndicationClickable { onSelected(index) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = if (index == selectedIndex) TabSelected else TabNormal,
                    fontSize = 16.sp,
                    fontWeight = if (index == selectedIndex) FontWeight.SemiBold else FontWeight.Normal
                )
                HeightSpace(6.dp)
                // The underline is always laid out and only turns transparent when unselected, so
                // switching tabs does not shift the titles vertically.
                Box(
                    modifier = Modifier.width(20.dp).height(3.dp)
                        .background(
                            if (index == selectedIndex) AccentPink else Color.Transparent,
                            RoundedCornerShape(2.dp)
                        )
                )
            }
        }
    }
}

/** 按字母分组的好友选择列表。 */
@Composable
private fun GiftFriendSelectList(
    page: Int,
    selectedId: String?,
    onSelect: (Account) -> Unit,
    onAccountLoaded: (Account) -> Unit
) {
    // page 0 = following(我关注的), 1 = follow_each_other(密友)
    var items by remember { mutableStateOf<List<FollowItem>>(emptyList()) }
    var nextPageToken by remember { mutableStateOf<String?>(null) }
    // Starts false, so a load-more is refused until the first refresh reports that more pages
    // exist.
    var pageMore by remember { mutableStateOf(false) }
    // Starts true so the spinner shows before the first load has even launched.
    var loading by remember { mutableStateOf(true) }
    // Guards against a second next-page request while one is in flight.
    var loadingMore by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // 记录当前可见位置对应的字母组，点击字母条时设置此值并触发滚动
    var selectedLetter by remember { mutableStateOf<String?>(null) }

    // Missing profiles give an empty name, and this string is what the alphabet grouping sorts on.
    fun followName(item: FollowItem): String = item.targetAccountInfo?.name ?: ""

    // A refresh always starts a request from the first page; a load-more returns at once unless
    // pageMore is true and no load-more is running.
    fun load(refresh: Boolean) {
        if (refresh) {
            loading = true
        } else {
            if (!pageMore || loadingMore) return
            loadingMore = true
        }
        scope.launch(Dispatchers.IO) {
            // This runs on the IO thread before the new items are published, so whatever it loads
            // is ready by the time the items reach grouping.
            PinyinUtils.ensureLoaded()
            val path = if (page == 0) {
                "v1/relation/follow_account/list_following"
            } else {
                "v1/relation/follow_account/list_follow_each_other"
            }
            // A refresh passes a null token to restart from the first page; otherwise the token
            // from the last successful response continues the list.
            val pageToken = if (refresh) null else nextPageToken
            // Requests pages of 30 for the signed-in account, using the endpoint chosen by page.
            val result = BaseAPI.getPage(
                BaseAPI.path(path).addQuery("account_id", AccountManager.accountId),
                pageToken,
                30
            ).requestAsObjectResultSafe<FollowListPage>()
            // A failed or empty response leaves items, token and pageMore untouched; only the
            // loading flags are reset below.
            val data = result?.data
            data?.transform()
            withContext(Dispatchers.Main) {
                if (data != null) {
                    val list = data.items
                    // A refresh replaces the list, a load-more appends to it: 30 loaded items plus
                    // a page of 30 gives 60.
                    items = if (refresh) list else items + list
                    nextPageToken = data.nextPageToken
                    pageMore = data.pageMore
                    // Every loaded account is reported on the main thread, so a pre-selected id is
                    // resolved on whichever page it first appears.
                    list.forEach { onAccountLoaded(it.toAccount()) }
                }
                // Both flags are cleared whether or not data arrived, so the spinners always stop.
                loading = false
                loadingMore = false
            }
        }
    }

    // 进入页面自动加载
    LaunchedEffect(Unit) { load(refresh = true) }

    // 滚动到距底部 3 项以内时加载下一页
    LaunchedEffect(listState, pageMore, loadingMore, loading) {
        // The keys restart this effect whenever pageMore or the loading flags change, and the new
        // flow emits the current nearEnd again; so if the list is still near its end after a page
        // arrives, the next page is requested too.
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = layoutInfo.totalItemsCount
            // totalItemsCount includes section headers and the loading row. With 31 items and last
            // visible index 28, 28 >= 28 is true; an empty list never counts as near the end.
            total > 0 && lastVisible >= total - 3
        }
            .distinctUntilChanged()
            .collect { nearEnd -> if (nearEnd) load(refresh = false) }
    }

    // 按字母分组，remember items 避免每次重组都重复分组
    val grouped = remember(items) { buildAlphabetGroupedList(items) { followName(it) } }

    // 更新当前可见字母组，供 AlphabetIndexBar 指示器使用
    LaunchedEffect(listState, grouped) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { firstIdx ->
                grouped.letterIndexMap.entries.lastOrNull { it.value <= firstIdx }?.let { selectedLetter = it.key }
            }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The full-screen spinner covers only refreshes; load-more shows a smaller spinner inside
        // the list.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center).size(28.dp),
                color = AccentPink,
                strokeWidth = 2.dp
            )
        } else if (items.isEmpty()) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ResImage(Res.drawable.empty_place_holder, Modifier.size(120.dp))
                HeightSpace(8.dp)
                Text(
                    text = if (page == 0) "暂无关注" else "暂无密友",
                    color = color999,
                    fontSize = 14.sp
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                for (section in grouped.sections) {
                    // Each section adds its header as one list item ahead of its rows, so letter
                    // positions in the map must count these headers.
                    item(key = "h_" + section.letter) {
                        Text(
                            section.letter,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                            color = color999,
                            fontSize = 12.sp
                        )
                    }
                    // The position index is part of the key, so keys stay distinct even if one
                    // account appears twice in a section; an item with an empty id falls back to
                    // its target account id.
                    itemsIndexed(
                        section.items,
                        key = { i, item -> "${item.id.ifEmpty { item.targetAccountId }}_${section.letter}_$i" }
                    ) { _, item ->
                        val account = item.toAccount()
                        // Checked compares ids only, so a pre-selected id-only Account already
                        // ticks the matching row before its full profile is loaded.
                        GiftFriendSelectRow(account, checked = selectedId == account.id) { onSelect(account) }
                    }
                }
                // This row is the last item in the list, so it adds one to the count that the
                // near-end check uses.
                if (loadingMore) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = AccentPink, strokeWidth = 2.dp)
                        }
                    }
                }
            }

            // 右侧字母索引条
            if (grouped.letters.isNotEmpty()) {
                // Before any scroll has set a letter, the indicator shows the first letter.
                val indicatorLetter = selectedLetter ?: grouped.letters.firstOrNull()
                AlphabetIndexBar(
                    grouped.letters,
                    indicatorLetter,
                    { letter ->
                        selectedLetter = letter
                        // A letter missing from the map still moves the indicator but does not
                        // scroll the list.
                        val idx = grouped.letterIndexMap[letter]
                        if (idx != null) {
                            // The jump changes firstVisibleItemIndex, so the tracking effect then
                            // sets selectedLetter to match where the list actually landed.
                            scope.launch { listState.scrollToItem(idx) }
                        }
                    },
                    Modifier.align(Alignment.CenterEnd),
                    AccentPink
                )
            }
        }
    }
}

/**
 * Draws one friend row: the whole row toggles selection on tap, and a circle at the end shows the
 * checked state.
 */
@Composable
internal fun GiftFriendSelectRow(account: Account, checked: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        HeadNetImage(
            account.avatar,
            Modifier.size(48.dp).clip(CircleShape)
        )
        WidthSpace(12.dp)
        // Empty names show the fallback "用户"; long names are cut to one line with an ellipsis.
        Text(
            text = account.name.ifEmpty { "用户" },
            modifier = Modifier.weight(1f),
            color = darkTextColor,
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // When checked, the circle fills with the accent and shows a white tick; otherwise it is
        // an empty light grey ring.
        Box(
            modifier = Modifier
                .size(22.dp)
                .border(1.dp, if (checked) AccentPink else Color(0xFFDDDDDD), CircleShape)
                .background(if (checked) AccentPink else Color.Transparent, CircleShape)
        ) {
            if (checked) {
                Text(
                    text = "✓",
                    color = Color.White,
                    fontSize = 12.sp,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * The followed account as an [Account]: its loaded profile, or a minimal account carrying only
 * the target id when the profile was not in the page's account map.
 */
private fun FollowItem.toAccount(): Account =
    targetAccountInfo ?: Account().apply { id = targetAccountId }
