/*
 * Renders a family leaderboard with four period pages (day, week, month, all time), chosen from a
 * pill tab bar rather than by swiping. Each page owns a token-paged loader. The first response
 * fills a three-slot podium and the list below it, later responses only extend the list, and the
 * total is capped at thirty rows. toRows turns raw API pages into display rows by joining rank
 * items with family details. A footer under each page shows either the caller's own family row or
 * a join prompt built from the signed-in account, and a preview draws the same pieces from fixed
 * sample rows.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_rank_type_month
import and.composeapp.generated.resources.family_rank_go_join
import and.composeapp.generated.resources.family_rank_not_joined
import and.composeapp.generated.resources.ic_family_fire
import and.composeapp.generated.resources.ic_intimacy_no_account_avatar
import and.composeapp.generated.resources.ic_my_rank_crown_0
import and.composeapp.generated.resources.ic_my_rank_crown_1
import and.composeapp.generated.resources.ic_my_rank_crown_2
import and.composeapp.generated.resources.me_person_empty_value
import and.composeapp.generated.resources.me_rong_rank_daily_ranking
import and.composeapp.generated.resources.me_rong_rank_not_on_list
import and.composeapp.generated.resources.me_rong_rank_total_ranking
import and.composeapp.generated.resources.me_rong_rank_weekly_ranking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.databox.rememberEmptyState
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.rememberMutableStateListOf
import library.widget.image.ResImage
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.navigate
import platform.widget.CircleNetImage
import androidx.compose.foundation.lazy.items

// 每个周期最多取 30 条，前 3 条拆成 Top 展示。
private const val FAMILY_RANK_MAX = 30
// Top 领奖台条数。
private const val FAMILY_RANK_TOP = 3

/**
 * 排行榜 Tab（仅列表内容）。
 * 子 tab 为每日/每周/每月/总排行，按 periodType 拉取，
 * Top3 三座领奖台 + 其余条目（总共 ≤30 条）纯列表；各周期只有请求参数 periodType 不同。
 */
@Composable
fun FamilyRankContent(modifier: Modifier = Modifier) {
    // Order here must match familyRankPeriodType: page index 2 resolves both to the month label
    // and to the "MONTH" request value.
    val tabNames = listOf(
        Res.string.me_rong_rank_daily_ranking,   // 每日排行
        Res.string.me_rong_rank_weekly_ranking,  // 每周排行
        Res.string.dollMachine_rank_type_month,  // 每月排行
        Res.string.me_rong_rank_total_ranking,   // 总排行
    ).map { stringResource(it) }
    // Page count follows the label list, so adding a label adds a page; any index past 3 falls
    // through to "ALL" in familyRankPeriodType.
    val pagerState = rememberPagerState(pageCount = { tabNames.size })
    // Scope tied to this composable, used to run the suspending scrollToPage from the
    // non-suspending tab click handler.
    val scope = rememberCoroutineScope()

    Column(modifier = modifier.fillMaxSize()) {
        // 周期 tab 条居中，点击切换 pager 页面（pager 本身不响应手势滑动）。
        Box(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // scrollToPage jumps without animation; the highlighted tab is read back from
            // currentPage, so the bar changes only after the pager has moved.
            FamilyRankPeriodTabs(tabNames, pagerState.currentPage, onSelect = { scope.launch { pagerState.scrollToPage(it) } })
        }
        // weight(1f) gives the pager all height left under the tab bar, which each page then
        // splits between podium, list and footer.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f), userScrollEnabled = false) { page ->
            key(page) {
                // previous is fixed to false here. isActive is true only for the current page, so
                // only that page's LaunchedEffect starts a refresh and any other composed page
                // stays idle.
                FamilyRankPeriodList(periodType = familyRankPeriodType(page), previous = false, isActive = pagerState.currentPage == page)
            }
        }
    }
}

/**
 * periodType 按页索引：
 * 0 每日=DAY，1 每周=WEEK，2 每月=MONTH，3 总排行=ALL。
 */
private fun familyRankPeriodType(index: Int): String = when (index) {
    // These strings are sent as the period argument of FamilyApi.listRanks; index 3 and any larger
    // or negative index map to "ALL".
    0 -> "DAY"
    1 -> "WEEK"
    2 -> "MONTH"
    else -> "ALL"
}

/** 把接口分页转为排行行：缺少家族信息的条目跳过，按名次升序。 */
internal fun FamilyRanksPage.toRows(): List<FamilyRankRow> = items.mapNotNull { item ->
    val family = familiesMap[item.id] ?: return@mapNotNull null
    // Capacity is raised to at least the member count and then to at least 1, so the
    // count/capacity label never shows a capacity below the count: capacity 0 with 0 members
    // becomes 1, and capacity 10 with 12 members becomes 12. sortedBy keeps API order among equal
    // ranks.
    FamilyRankRow(
        family.id,
        item.rank,
        item.score,
        family.name.ifEmpty { "家族" },
        family.avatarUrl,
        family.no,
        family.memberCount,
        family.memberCapacity.coerceAtLeast(family.memberCount).coerceAtLeast(1),
    )
}.sortedBy { it.rank }

/** 单个周期列表（用于 HorizontalPager 每页），状态/请求按 periodType 维度保留，互不覆盖。 */
@Composable
private fun FamilyRankPeriodList(periodType: String, previous: Boolean, isActive: Boolean) {
    // 列表行与 Top3 行由 loadPage 回调写入，底栏「我的家族」同步更新。
    val listItems = rememberMutableStateListOf<FamilyRankRow>()
    // Podium rows, kept apart from listItems so the lazy list never holds the first three entries
    // of a first page.
    val topItems = rememberMutableStateListOf<FamilyRankRow>()
    // Rebuilt from selfRankItem on every response; null when the response has no such item or its
    // family is missing from the map.
    var selfFamilyRow by remember { mutableStateOf<FamilyRankRow?>(null) }
    // Reflects only whether selfFamily was present; the footer needs both this flag and a non-null
    // selfFamilyRow to show the family layout.
    var hasSelfFamily by remember { mutableStateOf(false) }
    // 按 periodType + previous 重建状态；仅当前页激活时刷新。
    val state = remember(periodType, previous) { TokenDataBoxState(1) }
    // Relaunches whenever isActive, periodType or previous changes; only a true isActive starts a
    // refresh, so each return to a tab reloads it.
    LaunchedEffect(isActive, periodType, previous) { if (isActive) state.startRefreshing() }
    // Podium, a weighted scrolling list and the footer are stacked so the footer stays pinned
    // below the list at any list length.
    Column(modifier = Modifier.fillMaxSize()) {
        // topItems is empty until the first response lands, so the podium shows three placeholder
        // slots meanwhile.
        FamilyRankTopThree(
            topList = topItems,
            modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
        )
        // Clip and background share one top-rounded shape, so rows scrolling under the top edge
        // are cut to the rounded corners.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 14.dp)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(Color.White.copy(alpha = 0.6f), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        ) {
            // A null or empty token marks a first-page call; any other token means a follow-up
            // page. Returning TokenDataBoxResult.noMore ends paging.
            ListDataBox(
                modifier = Modifier.fillMaxSize(),
                dataBoxState = state,
                onRequest = { token ->
                    if (!token.isNullOrEmpty() && listItems.size >= FAMILY_RANK_MAX - FAMILY_RANK_TOP) {
                        // Follow-up pages are refused once 27 list rows (30 minus 3) are held,
                        // without a request. A first-page call skips this check, so a refresh
                        // always reaches the API.
                        TokenDataBoxResult.noMore
                    } else {
                        // Always asks for 30 items however many are still missing; surplus rows
                        // are trimmed below. A null result ends paging and leaves the current rows
                        // untouched.
                        val pageResult = FamilyApi.listRanks(periodType, token, FAMILY_RANK_MAX, previous)
                            ?: return@ListDataBox TokenDataBoxResult.noMore
                        // Row lists and footer state are written on the main dispatcher once the
                        // network call has returned.
                        withContext(Dispatchers.Main) {
                            // 首页取前 3 条作为领奖台，后续条目进入列表；列表最多显示 27 条。
                            if (token.isNullOrEmpty()) {
                                // Only a first-page response clears, so a refresh replaces old
                                // rows instead of appending family ids the lazy list already uses
                                // as keys.
                                topItems.clear()
                                listItems.clear()
                            }
                            // Rows are already sorted by rank, so the take and drop calls below
                            // split by rank order, not by API order.
                            val rows = pageResult.toRows()
                            if (!token.isNullOrEmpty()) {
                                // Follow-up pages fill only the list, up to the room left: with 20
                                // rows held, a 15-row page adds 7. Rows from these pages never
                                // reach the podium, even when it holds fewer than three.
                                listItems.addAll(rows.take(FAMILY_RANK_MAX - FAMILY_RANK_TOP - listItems.size))
                            } else {
                                // First page with 30 rows puts 3 on the podium and 27 in the list;
                                // with 2 rows, both go to the podium and the list stays empty.
                                topItems += rows.take(FAMILY_RANK_TOP)
                                // listItems was just cleared above, so the take limit here works
                                // out to the full 27.
                                listItems += rows.drop(FAMILY_RANK_TOP).take(FAMILY_RANK_MAX - FAMILY_RANK_TOP - listItems.size)
                            }
                            // 底栏展示后端返回的「我的家族」。
                            hasSelfFamily = pageResult.selfFamily != null
                            // The own rank item goes through the same toRows conversion. If its family is
                            // missing from familiesMap, this becomes null and the footer falls
                            // back to the not-joined layout.
                            selfFamilyRow = pageResult.selfRankItem?.let { self ->
                                FamilyRanksPage().apply {
                                    // A temporary page holding only the own rank item, so it gets
                                    // the same family lookup, name fallback and capacity clamping
                                    // as list rows.
                                    items = listOf(self)
                                    // Shares the response's family map, so the own family resolves
                                    // through the same entries as the ranking.
                                    familiesMap = pageResult.familiesMap
                                }.toRows().firstOrNull()
                            }
                        }
                        // Paging continues only while the backend reports more and the list still
                        // has room; 3 podium plus 27 list rows stops here even if pageMore is
                        // true.
                        if (pageResult.pageMore && listItems.size < FAMILY_RANK_MAX - FAMILY_RANK_TOP) {
                            // pageMore is always true in this branch.
                            TokenDataBoxResult(pageResult.pageMore, pageResult.nextPageToken)
                        } else {
                            // Reached when the backend reports no further page or the 27-row list
                            // is full.
                            TokenDataBoxResult.noMore
                        }
                    }
                },
            ) {
                // familyId is the lazy item key, so it must be unique within listItems; podium
                // rows live in topItems and do not count.
                items(listItems, key = { it.familyId }) { item ->
                    FamilyRankListItem(item, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp))
                }
            }
        }
        // The footer reads state the loader rewrites on every response, including follow-up pages.
        FamilyRankFooter(hasSelfFamily = hasSelfFamily, selfRow = selfFamilyRow)
    }
}

/** 周期 tab（白底胶囊，选中紫底白字）。 */
@Composable
private fun FamilyRankPeriodTabs(tabNames: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Fixed 30dp height with a 2dp inset leaves each pill 26dp tall; the bar is as wide as its
    // tabs, four at 58dp giving 232dp plus padding.
    Row(
        modifier = modifier.height(30.dp)
            .background(Color.White.copy(alpha = 0.55f), RoundedCornerShape(50))
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The index doubles as the pager page passed to onSelect, so label order and page order
        // must stay aligned.
        tabNames.forEachIndexed { index, name ->
            val selected = index == selectedIndex
            // Clickable without ripple; the selected tab is marked only by the purple background.
            Box(
                modifier = Modifier.fillMaxHeight().width(58.dp)
                    .background(if (selected) themeColorPurple else Color.Transparent, RoundedCornerShape(50))
                    .noIndicationClickable { onSelect(index) },
                contentAlignment = Alignment.Center,
            ) {
                // Selected text turns white and semi-bold to read on the purple pill; others stay
                // dark grey on the translucent white bar.
                Text(
                    text = name,
                    color = if (selected) Color.White else 0x333333.ColorA(),
                    fontSize = 12.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
    }
}

/**
 * Top3 领奖台：
 * 1 名居中且头像更大，2 名左，3 名右。不足 3 条时按空位保持结构。
 */
@Composable
private fun FamilyRankTopThree(
    topList: List<FamilyRankRow>,
    modifier: Modifier = Modifier,
) {
    // Three fixed-width slots (96, 110, 96dp) are spread by SpaceBetween. Each slot first looks
    // for a row with its exact rank, then falls back to list position, so a list [rank 1, rank 2]
    // fills left and centre and leaves the right slot as a placeholder. Side slots start 24dp
    // lower, lifting first place above them.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // 第 2 名：左侧，冠冕 ic_my_rank_crown_1。
        FamilyRankTopItem(
            row = topList.firstOrNull { it.rank == 2 } ?: topList.getOrNull(1),
            avatarSize = 72.dp,
            borderColor = 0x7EB8FF.ColorA(),
            crownRes = Res.drawable.ic_my_rank_crown_1,
            topPadding = 24.dp,
            modifier = Modifier.width(96.dp),
        )
        // 第 1 名：中间，头像更大。
        FamilyRankTopItem(
            row = topList.firstOrNull { it.rank == 1 } ?: topList.getOrNull(0),
            avatarSize = 96.dp,
            borderColor = 0xFED530.ColorA(),
            crownRes = Res.drawable.ic_my_rank_crown_0,
            topPadding = 0.dp,
            modifier = Modifier.width(110.dp),
        )
        // 第 3 名：右侧，冠冕 ic_my_rank_crown_2。
        FamilyRankTopItem(
            row = topList.firstOrNull { it.rank == 3 } ?: topList.getOrNull(2),
            avatarSize = 72.dp,
            borderColor = 0xFFC593.ColorA(),
            crownRes = Res.drawable.ic_my_rank_crown_2,
            topPadding = 24.dp,
            modifier = Modifier.width(96.dp),
        )
    }
}

/** Top3 单项：冠冕 + 头像（带彩色边框）+ 昵称 + 人数 + 热度，已上榜点击进家族介绍页；空位为默认头像、无冠冕。 */
@Composable
private fun FamilyRankTopItem(
    row: FamilyRankRow?,
    avatarSize: Dp,
    borderColor: Color,
    crownRes: DrawableResource,
    topPadding: Dp,
    modifier: Modifier = Modifier,
) {
    // The whole slot is clickable, but with a null row the click does nothing.
    Column(
        modifier = modifier.padding(top = topPadding).noIndicationClickable {
            // Podium clicks open the visitor intro page, whereas the footer opens the family
            // detail page.
            row?.let { openFamilyVisitorIntroPage(it.familyId) }
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // TopCenter stacking lets the crown sit over the top edge of the avatar.
        Box(contentAlignment = Alignment.TopCenter) {
            if (row != null) {
                // The avatar is pushed down 20dp when at least 96dp (first place) and 16dp
                // otherwise, so the 25dp-high crown overlaps its upper edge; an empty URL is
                // passed as null.
                CircleNetImage(row.avatarUrl.takeIf { it.isNotEmpty() }, avatarSize, modifier = Modifier.padding(top = if (avatarSize >= 96.dp) 20.dp else 16.dp).border(2.dp, borderColor, CircleShape))
                // Drawn after the avatar, so the crown lies on top of it.
                ResImage(res = crownRes, modifier = Modifier.size(41.dp, 25.dp).align(Alignment.TopCenter))
            } else {
                // 未上榜空位：仅默认头像，无冠冕。
                ResImage(res = Res.drawable.ic_intimacy_no_account_avatar, modifier = Modifier.padding(top = 10.dp).size(avatarSize).border(2.dp, borderColor, CircleShape))
            }
        }
        // Name and member count exist only for real rows; a placeholder gets a single centred
        // label instead.
        if (row != null) {
            // 名字（长名「…」）+ 人数同行居中，其下为热度。
            Row(
                modifier = Modifier.padding(top = 6.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, fill = false) lets the name keep its own width but shrink and
                // ellipsize before the count is pushed out.
                Text(
                    text = row.name,
                    color = color333,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false),
                )
                WidthSpace(4.dp)
                // Capacity is already clamped by toRows, so this never reads like 12/10.
                Text(text = "${row.memberCount}/${row.memberCapacity}", color = color999, fontSize = 11.sp, maxLines = 1)
            }
            FamilyRankFireScore(score = row.score, modifier = Modifier.padding(top = 4.dp))
        } else {
            // 空位占位：名字居中（无人数/热度）。
            Text(
                text = stringResource(Res.string.me_person_empty_value),
                color = color333,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(top = 6.dp).fillMaxWidth(),
            )
        }
    }
}

/** 热度（火图标 + 数字）。 */
@Composable
private fun FamilyRankFireScore(score: Int, modifier: Modifier = Modifier) {
    // Background comes before padding, so icon and number sit inside a rounded light-grey pill.
    Row(
        modifier = modifier.background(0xF5F5F7.ColorA(), RoundedCornerShape(10.dp)).padding(horizontal = 8.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(res = Res.drawable.ic_family_fire, modifier = Modifier.size(12.dp))
        WidthSpace(3.dp)
        // Printed as a raw integer with no grouping or abbreviation: 12000 shows as 12000.
        Text(text = score.toString(), color = 0xFF6B9D.ColorA(), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * 列表项：序号 + 头像 + 昵称 + 人数 + 热度。
 */
@Composable
internal fun FamilyRankListItem(
    row: FamilyRankRow,
    modifier: Modifier = Modifier,
) {
    // Shared by the lazy list and the preview; callers supply the row padding.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 24dp rank column keeps avatars aligned for one- and two-digit ranks.
        Text(
            text = row.rank.toString(),
            color = color999,
            fontSize = 14.sp,
            modifier = Modifier.width(24.dp),
            textAlign = TextAlign.Center,
        )
        // An empty avatar URL is passed as null.
        CircleNetImage(
            row.avatarUrl.takeIf { it.isNotEmpty() },
            44.dp,
            modifier = Modifier.padding(horizontal = 10.dp),
        )
        // The weighted middle row takes all width not used by rank, avatar and score, so long
        // names shrink instead of the score pill.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = row.name,
                color = color333,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false),
            )
            WidthSpace(6.dp)
            Text(
                text = "${row.memberCount}/${row.memberCapacity}",
                color = color999,
                fontSize = 12.sp,
                maxLines = 1,
            )
        }
        // The score pill keeps its natural width at the row end.
        FamilyRankFireScore(score = row.score)
    }
}

/** 底栏：我的家族。 */
@Composable
private fun FamilyRankFooter(
    hasSelfFamily: Boolean,
    selfRow: FamilyRankRow?,
) {
    // 未加入家族时展示当前账号的头像与昵称。
    val account = AccountManager.account
    // navigationBarsPadding sits after the background, so the white fill also covers the space
    // under the system navigation bar.
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Either missing piece falls back to the join prompt: a selfFamily flag without a
        // resolvable row, or a row without the flag, both show the not-joined layout.
        if (!hasSelfFamily || selfRow == null) {
            // The account avatar is passed as is, while family avatars map empty strings to null.
            CircleNetImage(
                account.avatar,
                44.dp,
            )
            WidthSpace(10.dp)
            // The weighted column pushes the join button to the row end.
            Column(modifier = Modifier.weight(1f)) {
                // 昵称为空时显示占位文案。
                Text(
                    text = account.name.ifEmpty { stringResource(Res.string.me_person_empty_value) },
                    color = color333,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = stringResource(Res.string.family_rank_not_joined),
                    color = color999,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(top = 2.dp),
                )
            }
            // 去加入：紫底胶囊按钮，点击进入家族广场页。
            Text(
                text = stringResource(Res.string.family_rank_go_join),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .background(themeColorPurple, RoundedCornerShape(16.dp))
                    .padding(horizontal = 14.dp, vertical = 7.dp)
                    .noIndicationClickable { navigate(FamilySquarePage()) },
            )
        } else {
            // 名次与热度都大于 0 时显示名次，否则显示「未上榜」。
            if (selfRow.rank > 0 && selfRow.score > 0) {
                // The rank column is 28dp here versus 40dp for the not-on-list label; rank 5 with
                // score 0 takes the other branch.
                Text(
                    text = selfRow.rank.toString(),
                    color = color999,
                    fontSize = 14.sp,
                    modifier = Modifier.width(28.dp),
                    textAlign = TextAlign.Center,
                )
            } else {
                Text(
                    text = stringResource(Res.string.me_rong_rank_not_on_list),
                    color = color999,
                    fontSize = 12.sp,
                    modifier = Modifier.width(40.dp),
                    textAlign = TextAlign.Center,
                )
            }
            // 头像与名字块可点进家族详情页，不含序号/热度。
            CircleNetImage(
                selfRow.avatarUrl.takeIf { it.isNotEmpty() },
                44.dp,
                modifier = Modifier.padding(horizontal = 8.dp).noIndicationClickable { openFamilyDetailPage(selfRow.familyId) },
            )
            // Same detail-page click as the avatar; the rank column and score pill lie outside
            // both click areas.
            Column(
                modifier = Modifier.weight(1f).noIndicationClickable { openFamilyDetailPage(selfRow.familyId) },
            ) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = selfRow.name, color = color333, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
                    WidthSpace(6.dp)
                    Text(text = "${selfRow.memberCount}/${selfRow.memberCapacity}", color = color999, fontSize = 12.sp, maxLines = 1)
                }
            }
            // The score is shown even when the not-on-list label replaces the rank.
            FamilyRankFireScore(score = selfRow.score)
        }
    }
}

// 预览用静态数据，不连后端。
@Preview
@Composable
private fun PreviewFamilyRank() {
    // Arguments follow the same order as in toRows: id, rank, score, name, avatar URL, number,
    // member count, capacity.
    val sampleTop = listOf(
        FamilyRankRow("f1", 1, 1200, "家族昵称", "", 10001L, 12, 20),
        FamilyRankRow("f2", 2, 980, "家族昵称", "", 10002L, 12, 20),
        FamilyRankRow("f3", 3, 860, "家族昵称", "", 10003L, 12, 20),
    )
    val sampleList = listOf(
        FamilyRankRow("f4", 4, 720, "家族昵称", "", 20023L, 12, 20),
        FamilyRankRow("f5", 5, 640, "家族昵称", "", 20024L, 12, 20),
        FamilyRankRow("f6", 6, 510, "家族昵称", "", 20025L, 12, 20),
    )
    // Rebuilds one page's layout without pager or loader, so nothing is requested.
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.fillMaxSize().background(0xE8E4F5.ColorA()),
    ) {
        // 周期 tab。
        Box(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Tab 0 is drawn as selected and clicks do nothing.
            FamilyRankPeriodTabs(listOf(
                stringResource(Res.string.me_rong_rank_daily_ranking),
                stringResource(Res.string.me_rong_rank_weekly_ranking),
                stringResource(Res.string.dollMachine_rank_type_month),
                stringResource(Res.string.me_rong_rank_total_ranking),
            ), 0, onSelect = {})
        }
        // A full podium, so all three slots show crowns and the placeholders are not drawn.
        FamilyRankTopThree(
            topList = sampleTop,
            modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 14.dp)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(Color.White.copy(alpha = 0.6f), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // A plain Column stands in for the lazy list, since three fixed rows need no paging.
            androidx.compose.foundation.layout.Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                sampleList.forEach { item ->
                    FamilyRankListItem(item, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp))
                }
            }
        }
        // Only the not-joined footer is previewed, and it still reads the current account from
        // AccountManager.
        FamilyRankFooter(hasSelfFamily = false, selfRow = null)
    }
}
