/*
 * Shows the user's relation invites and bonds on three swipeable tabs, all fed by one
 * RelationRecordsViewModel. RelationRecordsPage creates the view model and passes it to
 * RelationRecordsContent, which advances the model's clock once a second and calls ensureLoaded
 * for whichever tab becomes current. The received and sent tabs share InviteRecordList, which asks
 * the model for the next page as the list nears its end; the bound tab uses BoundRecordList.
 * Invite cards turn the raw status plus nowMs into a display status, and from it pick the theme,
 * type label, countdown text and button, while accepting flows back through model.acceptInvite.
 */
package business.community.relation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import library.extension.OnFirstLaunch
import platform.RouteScreen
import platform.navigate
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_bro_relation
import and.composeapp.generated.resources.bg_cp_relation
import and.composeapp.generated.resources.bg_company_relation
import and.composeapp.generated.resources.bg_sis_relation
import and.composeapp.generated.resources.ic_navi_more_horizon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.community.relation.model.BondCard
import business.community.relation.model.BondInviteRecordItem
import business.community.relation.model.BondType
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import library.extension.ColorA
import library.extension.background
import library.extension.color999
import library.extension.color333
import library.extension.color666
import library.extension.noIndicationClickable
import library.extension.HeightSpace
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import library.widget.pager.Pager
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import platform.setStatusAndNavigationBar
import platform.util.time2Date
import platform.widget.CircleNetImage

/**
 * Route screen for the records page; Content only wires the view model into
 * RelationRecordsContent.
 */
class RelationRecordsPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when the current ViewModelStoreOwner holds no
        // RelationRecordsViewModel yet, so recomposition reuses the same instance and its loaded
        // lists.
        val relationRecordsViewModel: RelationRecordsViewModel = viewModel(
            factory = viewModelFactory {
                initializer { RelationRecordsViewModel() }
            },
        )
        // Requests the received tab's data up front; the pager effect in RelationRecordsContent
        // handles later tab switches.
        OnFirstLaunch { relationRecordsViewModel.ensureLoaded(0) }
        RelationRecordsContent(relationRecordsViewModel)
    }

    companion object {
        /**
         * Route key returned through the route property.
         */
        const val ROUTE = "relationRecordsPage"

        /**
         * Pushes a new page instance; list data lives in the view model, not in the screen object.
         */
        fun open() { navigate(RelationRecordsPage()) }
    }
}

// =============================================================================
// 《关系记录》页面
//
// 结构：
//   - 顶部标题「关系记录」+ 右上角菜单（关系规则说明）
//   - 分页：我收到的 / 我发起的 / 已绑定的
//
// 每 1s 刷新一次当前时间，用于邀请剩余时间倒计时。
// =============================================================================

/** Tab：我收到的 / 我发起的 / 已绑定的 */
private val TAB_NAMES = listOf("我收到的", "我发起的", "已绑定的")

/**
 * 关系记录主内容：渐变背景 + Scaffold，内含 Tab 与分页列表。
 */
@Composable
fun RelationRecordsContent(model: RelationRecordsViewModel) {
    setStatusAndNavigationBar(false)
    // Page count follows TAB_NAMES, so a fourth name would create a page that falls into the
    // Pager's else branch and shows the bound list.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { TAB_NAMES.size })
    val scope = rememberCoroutineScope()
    // Updates model.nowMs about once per second so countdowns and the expiry check in
    // inviteDisplayStatus advance; delay is cancellable, so the loop stops when this effect leaves
    // composition.
    LaunchedEffect(Unit) {
        while (true) {
            model.tickNow()
            delay(1000)
        }
    }
    // Keyed on the current page, so every change of tab calls ensureLoaded with that tab's index,
    // and so does the first composition on page 0.
    LaunchedEffect(pagerState.currentPage) { model.ensureLoaded(pagerState.currentPage) }

    Box(
        modifier = Modifier.fillMaxSize().background(listOf(ColorA(0xFBE3F0), ColorA(0xF3E9FB))),
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            title = "关系记录",
            titleBarBackgroundColor = Color.Transparent,
            contentBackgroundColor = Color.Transparent,
            actions = arrayOf(
                Res.drawable.ic_navi_more_horizon to {
                    // The sheet has one entry, and the callback opens RelationBondRulesPage
                    // without checking which entry was picked.
                    showBottomSheetDialog(arrayOf(MENU_RULE_DETAIL)) {
                        RelationBondRulesPage.open()
                    }
                }
            ),
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Each tab gets weight(1f), so the three titles split the row width evenly.
                TabView(
                    tabNames = TAB_NAMES,
                    pagerState = pagerState,
                    scope = scope,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
                    tabModifier = Modifier.weight(1f),
                    selectTextColor = color333,
                    selectTextSize = 15.sp,
                    unselectTextColor = color999,
                    unselectTextSize = 15.sp,
                    tabWidth = 0.dp,
                    tabColor = listOf(PagePink),
                )
                // Page index maps to data set: 0 is received invites, 1 is sent invites, and
                // anything else is the bound list; loadMore receives the same index.
                Pager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize().weight(1f),
                    userScrollEnabled = true,
                ) { page ->
                    when (page) {
                        0 -> InviteRecordList(
                            items = model.receivedItems,
                            loading = model.receivedLoading,
                            loadingMore = model.receivedLoadingMore,
                            hasMore = model.receivedPageMore,
                            emptyHint = "暂无收到的邀请",
                            isReceivedTab = true,
                            nowMs = model.nowMs,
                            processingInviteId = model.acceptingInviteId,
                            onOp = { model.acceptInvite(it) },
                            onLoadMore = { model.loadMore(0) },
                        )
                        // Sent invites get a no-op handler because inviteButtonSpec enables the
                        // button only on the received tab, so it can't be clicked here.
                        1 -> InviteRecordList(
                            items = model.sentItems,
                            loading = model.sentLoading,
                            loadingMore = model.sentLoadingMore,
                            hasMore = model.sentPageMore,
                            emptyHint = "暂无发起的邀请",
                            isReceivedTab = false,
                            nowMs = model.nowMs,
                            processingInviteId = model.acceptingInviteId,
                            onOp = {},
                            onLoadMore = { model.loadMore(1) },
                        )
                        else -> BoundRecordList(model = model)
                    }
                }
            }
        }
    }
}

/**
 * Shared list for both invite tabs. It shows a loading text while the first page is pending and an
 * empty hint once loading ends with nothing. Otherwise it shows a paged LazyColumn of
 * InviteRecordCard.
 */
@Composable
private fun InviteRecordList(
    items: List<BondInviteRecordItem>,
    loading: Boolean,
    loadingMore: Boolean,
    hasMore: Boolean,
    emptyHint: String,
    isReceivedTab: Boolean,
    nowMs: Long,
    processingInviteId: String?,
    onOp: (BondInviteRecordItem) -> Unit,
    onLoadMore: () -> Unit,
) {
    // Only a first load with no items shows the loading text; a refresh or next-page load with
    // items present keeps the list visible.
    if (loading && items.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = "加载中…", color = color999, fontSize = 14.sp)
        }
        return
    }
    // Reached when loading is false and there is nothing to show.
    if (items.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = emptyHint, color = color999, fontSize = 14.sp)
        }
        return
    }

    // Created only once the list branch is reached, so the scroll position starts over after the
    // tab has gone back to an empty or first-load state.
    val listState = rememberLazyListState()
    // 滚动到距末尾 3 条以内时加载下一页
    LaunchedEffect(listState, hasMore, loadingMore, loading) {
        // Emits true when the last visible row is within the final three rows, e.g. 20 rows with
        // row 17 visible gives 17 >= 17. The effect restarts whenever hasMore, loadingMore or
        // loading changes, so collect tests current flags and re-checks the first emission.
        // distinctUntilChanged then lets only a false-to-true change trigger another load while
        // the flags stay the same.
        snapshotFlow {
            val info = listState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()
            // With no visible rows the index falls back to 0, which still counts as near the end
            // when there are three rows or fewer.
            val lastIndex = last?.index ?: 0
            val total = info.totalItemsCount
            total > 0 && lastIndex >= total - 3
        }
            .distinctUntilChanged()
            .collect { near ->
                if (near && hasMore && !loadingMore && !loading) onLoadMore()
            }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            start = 12.dp,
            top = 8.dp,
            end = 12.dp,
            bottom = 24.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Rows are keyed by inviteId, which must be unique within the list because LazyColumn
        // rejects repeated keys; the key also keeps each card's remembered theme with its invite
        // when rows shift.
        items(items.size, key = { items[it].inviteId }) { index ->
            val item = items[index]
            // Only the card whose inviteId equals the model's acceptingInviteId shows the
            // in-progress state; a null id matches none.
            InviteRecordCard(
                item = item,
                received = isReceivedTab,
                nowMs = nowMs,
                accepting = processingInviteId == item.inviteId,
                onAccept = { onOp(item) },
            )
        }
    }
}

@Composable
private fun BoundRecordList(model: RelationRecordsViewModel) {
    // Same three states as InviteRecordList, but the bound tab has no paging, so the list shows
    // whatever boundItems holds.
    if (model.boundLoading && model.boundItems.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = "加载中…", color = color999, fontSize = 14.sp)
        }
        return
    }
    if (model.boundItems.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = "暂无绑定关系", color = color999, fontSize = 14.sp)
        }
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 12.dp,
            top = 8.dp,
            end = 12.dp,
            bottom = 24.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Read once so the size and the key lambda index into the same list.
        val boundItems = model.boundItems
        // bondId is the row key and must be unique among bound items.
        items(boundItems.size, key = { boundItems[it].bondId }) { index ->
            BoundRecordCard(card = boundItems[index])
        }
    }
}

/** 已过期/已拒绝/已撤回的灰色 */
private val ExpiredGray = Color(0xFFC9C9C9)
/** Tab 指示器颜色 */
private val PagePink = Color(0xFFFF7AA2)
/** 「查看羁绊日记」链接颜色 */
private val DiaryLinkRed = Color(0xFFFF5A7A)

/**
 * 邀请展示状态：待接受(0) 且已到过期时间时按已过期(3)展示，其余沿用原状态。
 */
internal fun inviteDisplayStatus(item: BondInviteRecordItem, nowMs: Long): Int =
    if (item.status == 0 && item.expiredAt > 0 && item.expiredAt <= nowMs) 3 else item.status

/**
 * One invite row. The status is derived again from nowMs on every tick, so a pending invite turns
 * gray and disabled as soon as its expiry passes, without a reload.
 */
@Composable
internal fun InviteRecordCard(
    item: BondInviteRecordItem,
    received: Boolean,
    nowMs: Long,
    accepting: Boolean,
    onAccept: () -> Unit,
) {
    // 已过期(3) / 已拒绝(2) / 已撤回(5) 使用灰色主题，其余按关系类型取主题
    val status = inviteDisplayStatus(item, nowMs)
    // Rejected (2), withdrawn (5) and displayed-as-expired (3) share the gray look; every other
    // status keeps the bond theme.
    val expired = status == 3 || status == 2 || status == 5
    // Cached per bondType and expired flag, so the one-second ticks rebuild the theme only when
    // the card crosses into expired.
    val theme = remember(item.bondType, expired) {
        if (expired) expiredInviteTheme() else bondInviteTheme(item.bondType)
    }
    val me = AccountManager.account
    val peer = item.peer
    // Returns text, clickability and background together; inviteButtonSpec holds the case table.
    val (btnText, btnEnabled, btnBg) = inviteButtonSpec(
        received, status, theme, expired = expired
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(1.dp, RoundedCornerShape(16.dp))
            .background(
                listOf(theme.dialogBgTop, theme.dialogBgBottom),
                RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 14.dp, vertical = 14.dp)
    ) {
        // The self side prefers the small avatar URL and falls back to the full one. The peer side
        // does the same and uses a placeholder name when the peer is missing or its name is empty.
        RecordCardHeader(
            selfAvatar = me.avatarSmallUrl ?: me.avatar,
            selfName = me.name.ifEmpty { "我" },
            peerAvatar = peer?.avatarSmallUrl ?: peer?.avatar,
            peerName = peer?.name?.takeIf { it.isNotEmpty() } ?: "用户昵称",
            bondType = item.bondType,
            typeLabel = item.bondTypeName.ifEmpty { BondType.nameOf(item.bondType) }.let {
                // Appends the suffix only when it is absent, so a label that already ends in 关系 is
                // not doubled; an empty bondTypeName falls back to BondType.nameOf.
                if (it.endsWith("关系")) it else "${it}关系"
            },
            expired = expired,
        )
        HeightSpace(14.dp)
        // A createdAt of 0 or below is treated as unknown and shown as -.
        RecordInfoLine(label = "邀请时间", value = if (item.createdAt > 0) item.createdAt.time2Date("yyyy-MM-dd") else "-")
        HeightSpace(8.dp)
        // The countdown uses the derived status, so once an invite expires the received tab says
        // 已过期 and the sent tab shows 00:00:00.
        RecordInfoLine(
            label = "剩余邀请时间",
            value = remainInviteText(
                expiredAt = item.expiredAt,
                nowMs = nowMs,
                status = status,
                isReceivedTab = received,
            ),
        )
        HeightSpace(12.dp)
        // Clicks are ignored while this card's invite is being accepted, even if the spec enables
        // the button, so a second tap can't reach onAccept during acceptance.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(btnBg, RoundedCornerShape(20.dp))
                .noIndicationClickable(enabled = btnEnabled && !accepting, onClick = onAccept),
            contentAlignment = Alignment.Center,
        ) {
            // The in-progress text replaces whatever label the spec chose.
            Text(
                text = if (accepting) "接受中…" else btnText,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * 已绑定关系卡片：双方头像、最高等级/关系天数、绑定/解绑日期，以及羁绊日记入口。
 */
@Composable
internal fun BoundRecordCard(card: BondCard) {
    // Bound cards never use the gray theme; only bondType selects it.
    val theme = remember(card.bondType) { bondInviteTheme(card.bondType) }
    val me = AccountManager.account
    val partner = card.partner
    val typeLabel = card.bondTypeName.ifEmpty { BondType.nameOf(card.bondType) }.let {
        if (it.endsWith("关系")) it else "${it}关系"
    }
    // Timestamps of 0 or below count as not set and render as -, e.g. unboundAt = 0 shows 解绑 -.
    val bondAt = if (card.boundAt > 0) card.boundAt.time2Date("yyyy-MM-dd") else "-"
    val unbondAt = if (card.unboundAt > 0) card.unboundAt.time2Date("yyyy-MM-dd") else "-"
    // Shows the larger of maxLevel and the current level, e.g. maxLevel 3 with level 5 shows Lv5,
    // so the value never reads below the current level.
    val maxLv = maxOf(card.maxLevel, card.level)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(1.dp, RoundedCornerShape(16.dp))
            .background(
                listOf(theme.dialogBgTop, theme.dialogBgBottom),
                RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 14.dp, vertical = 14.dp)
    ) {
        RecordCardHeader(
            selfAvatar = me.avatarSmallUrl ?: me.avatar,
            selfName = me.name.ifEmpty { "我" },
            peerAvatar = partner?.avatarSmallUrl ?: partner?.avatar,
            peerName = partner?.name?.takeIf { it.isNotEmpty() } ?: "用户昵称",
            bondType = card.bondType,
            typeLabel = typeLabel,
            expired = false,
        )
        HeightSpace(14.dp)
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                RecordInfoLine(label = "最高等级", value = "Lv$maxLv")
                HeightSpace(8.dp)
                RecordInfoLine(label = "关系天数", value = "${card.togetherDays}天")
            }
            Column(modifier = Modifier.weight(1f).padding(start = 15.dp)) {
                RecordInfoLine(label = "绑定", value = bondAt)
                HeightSpace(8.dp)
                RecordInfoLine(label = "解绑", value = unbondAt)
            }
        }
        HeightSpace(12.dp)
        Text(
            text = "查看羁绊日记 >>",
            color = DiaryLinkRed,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .noIndicationClickable {
                    // An empty bondId makes the link do nothing instead of opening the diary sheet
                    // without an id.
                    if (card.bondId.isNotEmpty()) {
                        showRelationBondDiarySheet(card.bondId, card.bondType)
                    }
                }
                .padding(vertical = 4.dp),
        )
    }
}

/**
 * 卡片顶区：左侧双方头像（中间叠关系图标），右侧关系类型标签（过期为灰底，否则为类型背景图）。
 */
@Composable
private fun RecordCardHeader(
    selfAvatar: String?,
    selfName: String,
    peerAvatar: String?,
    peerName: String,
    bondType: Int,
    typeLabel: String,
    expired: Boolean,
) {
    // Header shared by invite and bound cards. The expired flag only switches the type badge
    // between a gray pill and the type's background image, both 103 by 34 dp.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // 双方头像，关系图标叠放在两头像之间
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RecordAvatarBlock(selfAvatar, selfName, bondType)
                    Spacer(Modifier.width(20.dp))
                    RecordAvatarBlock(peerAvatar, peerName, bondType)
                }
                // The icon sits at the top center of the avatar Box, 17 dp down, so it lands over
                // the 20 dp gap between the two avatars.
                BondTypeRelationIcon(
                    bondType,
                    Modifier.padding(top = 17.dp).align(Alignment.TopCenter),
                    23.dp,
                    18.dp,
                )
            }
        }
        // 关系类型标签
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Expired cards skip the type image and show the label on a plain gray pill.
            if (expired) {
                Box(
                    modifier = Modifier
                        .size(103.dp, 34.dp)
                        .background(ExpiredGray, RoundedCornerShape(17.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = typeLabel,
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            } else {
                // Bond types 1, 2 and 3 have their own backgrounds; any other value, including
                // unknown ones, uses bg_bro_relation.
                ResImage(
                    res = when (bondType) {
                        1 -> Res.drawable.bg_cp_relation
                        2 -> Res.drawable.bg_sis_relation
                        3 -> Res.drawable.bg_company_relation
                        else -> Res.drawable.bg_bro_relation
                    },
                    modifier = Modifier.size(103.dp, 34.dp),
                )
                // Centered in the Box on top of the image, and the image sets the Box size.
                Text(
                    text = typeLabel,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}

@Composable
private fun RecordAvatarBlock(avatar: String?, name: String, bondType: Int) {
    // Avatar with a border chosen by bondType, above a single-line name; bondType affects only the
    // border.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircleNetImage(
            model = avatar,
            size = 48.dp,
            modifier = Modifier.bondAvatarDoubleBorder(bondType),
        )
        HeightSpace(4.dp)
        // 名字固定宽 56，单行居中，超出省略
        Text(
            text = name,
            modifier = Modifier.width(56.dp),
            color = color333,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun RecordInfoLine(label: String, value: String) {
    // Label and value on one line, with the value in the darker color.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, color = color666, fontSize = 13.sp)
        Spacer(Modifier.width(8.dp))
        Text(text = value, color = color333, fontSize = 13.sp)
    }
}

/**
 * Gray theme for expired, rejected and withdrawn invites, built fresh on each call;
 * InviteRecordCard remembers the result.
 */
private fun expiredInviteTheme(): BondInviteTheme {
    val gray = ExpiredGray
    return BondInviteTheme(
        gray,
        Color(0xFFF4F4F4),
        Color(0xFFE6E6E6),
        gray,
        gray,
        Color(0xFFE0E0E0),
        Color(0xFFF0F0F0),
        color999,
    )
}

/**
 * Formats the time left as HH:MM:SS from expiredAt and nowMs, and the expired wording depends on
 * the tab.
 */
private fun remainInviteText(expiredAt: Long, nowMs: Long, status: Int, isReceivedTab: Boolean): String {
    // Displayed-expired invites never count down: the received tab shows 已过期 and the sent tab
    // shows 00:00:00.
    if (status == 3) return if (isReceivedTab) "已过期" else "00:00:00"
    // Any other non-pending status past its expiry gets the same text; a non-pending status with
    // time left still counts down.
    if (status != 0 && expiredAt - nowMs <= 0) return if (isReceivedTab) "已过期" else "00:00:00"
    // Negative remainders clamp to 0. A pending invite with expiredAt 0 shows 00:00:00 because
    // inviteDisplayStatus keeps it pending. Example: 3,725,400 ms left gives 3725 s, so h = 1, m =
    // 125 / 60 = 2 and s = 5.
    val total = max(expiredAt - nowMs, 0L) / 1000L
    val h = total / 3600L
    val m = (total % 3600L) / 60L
    val s = total % 60L
    // padStart only pads to two digits and never caps hours, so 100 hours left reads 100:00:00;
    // the example above reads 01:02:05.
    return "${h.toString().padStart(2, '0')}:${m.toString().padStart(2, '0')}:${s.toString().padStart(2, '0')}"
}

/**
 * 列表按钮文案/可点/底色：
 * - 已拒绝 / 已撤回 / 已过期：灰色不可点
 * - 收到的邀请·待接受：「接受邀请」主题色可点
 * - 其余：主题色 45% 透明度不可点；已接受(1/4)或收到的显示「已接受」，否则「待接受」
 */
private fun inviteButtonSpec(
    isReceivedTab: Boolean,
    status: Int,
    theme: BondInviteTheme,
    expired: Boolean,
): Triple<String, Boolean, Color> {
    // Expired covers statuses 2, 3 and 5; the text names 2 and 5 and treats every other status
    // here as expired.
    if (expired) {
        val text = when (status) {
            2 -> "已拒绝"
            5 -> "已撤回"
            else -> "已过期"
        }
        return Triple(text, false, ExpiredGray)
    }
    // Shared disabled background for every non-expired case that can't be clicked.
    val primaryHalf = theme.primary.copy(alpha = 0.45f)
    // Only a pending invite on the received tab is clickable, in the full theme color.
    if (isReceivedTab && status == 0) {
        return Triple("接受邀请", true, theme.primary)
    }
    // Accepted statuses 1 and 4 read 已接受 on both tabs.
    if (status == 1 || status == 4) {
        return Triple("已接受", false, primaryHalf)
    }
    // On the received tab, any status other than 0, 1 or 4 also reads 已接受.
    if (isReceivedTab) {
        return Triple("已接受", false, primaryHalf)
    }
    // Sent invites that are pending or in any other status fall through to 待接受.
    return Triple("待接受", false, primaryHalf)
}

/**
 * The only entry of the bottom sheet opened from the title bar action.
 */
private const val MENU_RULE_DETAIL = "关系规则说明"
