/*
 * Draws a two-tab gift wall for one account. The route screen passes the account id and starting
 * tab to the page content, which places a header, a tab row and a horizontal pager over a
 * full-screen background. Page 0 is the gift handbook grid, backed by GiftHandbookViewModel under
 * a key built from the id. Every other page is the guard ranking, loaded by token through
 * ListDataBox; its first page fills a top-three podium and the remaining rows form a scrolling
 * list. The tab row and the pager share one pager state.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.widget.NetImage
import library.polymer.lazyPolymerModelOf
import business.community.model.GiftHandbookItem
import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.GridCells
import business.account.model.singleton.AccountManager
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_giftwall
import and.composeapp.generated.resources.guard_top_list
import and.composeapp.generated.resources.ic_intimacy_no_account_avatar
import and.composeapp.generated.resources.ic_my_rank_crown_0
import and.composeapp.generated.resources.ic_my_rank_crown_1
import and.composeapp.generated.resources.ic_my_rank_crown_2
import and.composeapp.generated.resources.me_giftwall_gift_codex
import and.composeapp.generated.resources.me_giftwall_title
import and.composeapp.generated.resources.me_person_empty_value
import and.composeapp.generated.resources.me_person_me
import and.composeapp.generated.resources.me_person_other
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.number_0
import and.composeapp.generated.resources.number_1
import and.composeapp.generated.resources.number_2
import and.composeapp.generated.resources.number_3
import and.composeapp.generated.resources.number_4
import and.composeapp.generated.resources.number_5
import and.composeapp.generated.resources.number_6
import and.composeapp.generated.resources.number_7
import and.composeapp.generated.resources.number_8
import and.composeapp.generated.resources.number_9
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage
import business.me.model.GiftSenderRank
import business.meet.shimmer
import business.model.api.UserApi
import com.valentinilk.shimmer.shimmer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.databox.rememberEmptyState
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.widget.image.ResImage
import library.widget.pager.TabView
import library.widget.themeColorCyan
import library.widget.vipColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.pop
import platform.setStatusAndNavigationBar
import platform.widget.CircleNetImage

/**
 * id defaults to the signed-in account, and tabIndex picks the starting page; GiftWallPageContent
 * clamps it to the available tabs.
 */
class GiftWallPage(
    val id: String = AccountManager.accountId,
    private val tabIndex: Int = 0,
) : RouteScreen() {

    companion object {
        /**
         * route returns this same name for every instance, whatever the id or tab.
         */
        const val ROUTE = "giftWallPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        GiftWallPageContent(id, tabIndex)
    }

}

// 顶部单独展示的名次数量
private const val GIFT_GUARD_RANK_TOP = 3

@Composable
private fun GiftWallPreview() {
    // Renders the page with an empty id on the first tab, without going through the route screen.
    GiftWallPageContent("", 0)
}

/**
 * Clamps the starting tab, then stacks the header, the tab row and the pager over the background;
 * the pager's weight(1f) gives it whatever height the header and tabs leave.
 */
@Composable
internal fun GiftWallPageContent(id: String, tabIndex: Int) {
    // 进入页面时设置状态栏与导航栏样式
    OnLaunch {
        setStatusAndNavigationBar(false)
    }
    // Handed to TabView together with the pager state; rememberCoroutineScope keeps the same scope
    // across recompositions.
    val coroutineScope = rememberCoroutineScope()
    // 限制初始页范围，避免 tabIndex 导致 pager/title index 越界。
    val tabs = getGiftWallTabs()
    // With two tabs lastIndex is 1, so a tabIndex of 5 opens page 1 and -1 opens page 0;
    // coerceAtLeast(0) keeps the upper bound from dropping below the lower one, which would make
    // coerceIn throw if the list were empty.
    val state = rememberPagerState(
        initialPage = tabIndex.coerceIn(0, (tabs.lastIndex).coerceAtLeast(0)),
        pageCount = { tabs.size }
    )

    Box(modifier = Modifier.fillMaxSize()) {

        // 全屏背景（无论 tab 选择什么都铺满）
        ResImage(
            Res.drawable.bg_giftwall,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // 内容区
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            HeaderSection(id)

            // Tab names come from the same list that sets pageCount, so tabs and pages always
            // match in number.
            TabView(
                tabNames = tabs,
                pagerState = state,
                scope = coroutineScope,
                modifier = Modifier
                    .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 2.dp)
                    .fillMaxWidth(),
                tabColor = listOf(Color.White),
                selectTextColor = Color.White,
                unselectTextColor = Color.White.copy(alpha = 0.55f)
            )

            // 内容分页：页 0 为礼物图鉴、其余页为守护排行，支持左右滑动切换
            HorizontalPager(
                state = state,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) { page ->
                when (page) {
                    // Any page index other than 0 falls to the ranking, so a tab added to
                    // getGiftWallTabs needs its own branch here or it will show the ranking again.
                    0 -> GiftHandbookContent(id)
                    else -> GiftGuardRankContent(id)
                }
            }
        }
    }
}

/**
 * The back arrow pops the current route. The centred title fills me_giftwall_title with
 * me_person_me when accountId matches the signed-in account, and with me_person_other otherwise.
 */
@Composable
private fun HeaderSection(accountId : String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
    ) {
        ResImage(
            Res.drawable.navigate_back,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 14.dp)
                .size(20.dp)
                .noIndicationClickable { pop() },
            colorFilter = ColorFilter.tint(Color.White)
        )
        val isMe = accountId == AccountManager.accountId
        val targetPersonName = if (isMe)
            stringResource(Res.string.me_person_me)
        else
            stringResource(Res.string.me_person_other)
        Text(
            text = stringResource(Res.string.me_giftwall_title, targetPersonName),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}




/**
 * Must be composable because stringResource is read during composition; list order is page order,
 * with index 0 the handbook and index 1 the ranking, matching the when in the pager.
 */
@Composable
private fun getGiftWallTabs() = listOf(
    stringResource(Res.string.me_giftwall_gift_codex),
    stringResource(Res.string.guard_top_list)
)

/**
 * 守护排行：分页加载 UserApi.getGiftSenderRankingList，
 * 顶部展示前三名，下方为排行列表。
 */
/**
 * The gift codex tab: every gift of the handbook in a three-column grid, received ones in full
 * colour with their count, missing ones dimmed. The model loads the handbook when it launches.
 */
@Composable
private fun GiftHandbookContent(id: String) {
    // The key embeds the account id, so pages for different accounts ask for models under
    // different keys.
    val model = lazyPolymerModelOf("GiftHandbook_$id") { GiftHandbookViewModel(id) }
    // Only GiftHandbookItem entries are shown and counted; any other item type in polymerItems is
    // ignored here.
    val items = model.polymerItems.filterIsInstance<GiftHandbookItem>()
    Column(Modifier.fillMaxSize()) {
        // Reads owned over total: haveItemCount 4 with 12 grid items shows "4/12". Before the
        // handbook arrives both sides fall back and it shows "0/0".
        Text(
            text = "${model.result?.haveItemCount ?: 0}/${items.size}",
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
            color = color999,
            fontSize = 13.sp
        )
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize().padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each cell is drawn at 40% alpha when item.received is false. Its name is cut to one
            // line with an ellipsis.
            items(items) { item ->
                Column(
                    modifier = Modifier
                        .alpha(if (item.received) 1f else 0.4f)
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(vertical = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A missing gift passes a null icon to NetImage.
                    NetImage(item.gift?.icon, Modifier.size(56.dp))
                    Text(
                        text = item.gift?.name.orEmpty(),
                        modifier = Modifier.padding(top = 6.dp),
                        color = color333,
                        fontSize = 13.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text(
                        text = "x${item.receivedCount}",
                        color = color999,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

/**
 * Shows the token-paged guard ranking for ownerId. topList and restList are remembered state lists
 * that only loadToken changes, and it does so on the main dispatcher. ListDataBox gets loadToken
 * as onRequest and renders a snapshot of restList, while the podium reads topList directly.
 */
@Composable
private fun GiftGuardRankContent(ownerId: String) {
    val topList = remember { mutableStateListOf<GiftSenderRank>() }
    val restList = remember { mutableStateListOf<GiftSenderRank>() }
    val refreshState = remember { TokenDataBoxState(1) }
    // Remembered against ownerId and both lists, so a different owner gets a new loader instead of
    // one that still captures the old id.
    val loadToken: suspend (String?) -> TokenDataBoxResult = remember(ownerId, topList, restList) {
        { token ->
            val page = UserApi.getGiftSenderRankingList(ownerId, token.orEmpty(), 20)?.data
            if (page != null) {
                // 在主线程更新列表：首页拆分出前几名，后续页追加到列表
                withContext(Dispatchers.Main) {
                    val rows = page.items.orEmpty()
                    // The first page resets both lists, so a refresh replaces rows instead of
                    // duplicating them. With 20 rows, 3 go to topList and 17 to restList. With 2
                    // rows, topList gets both and restList stays empty.
                    if (token.isNullOrEmpty()) {
                        topList.clear()
                        restList.clear()
                        topList.addAll(rows.take(GIFT_GUARD_RANK_TOP))
                        restList.addAll(rows.drop(GIFT_GUARD_RANK_TOP))
                    } else {
                        // Later pages append only to restList, so the podium keeps the first
                        // page's top three.
                        restList.addAll(rows)
                    }
                }
                // pageMore decides whether paging continues with nextPageToken; when it is false,
                // noMore ends paging.
                if (page.pageMore) TokenDataBoxResult(true, page.nextPageToken)
                else TokenDataBoxResult.noMore
            } else {
                // A null response also reports noMore and leaves both lists as they were.
                TokenDataBoxResult.noMore
            }
        }
    }
    val emptyState = rememberEmptyState(false)
    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    Column(modifier = Modifier.fillMaxSize()) {
        // 前三名展示：第二名在左，第一名居中（头像更大），第三名在右
        GiftGuardRankTopThree(
            list = topList,
            modifier = Modifier.padding(top = 12.dp, bottom = 8.dp)
        )
        // clip comes before background, so the scrolling rows are cut to the rounded top corners
        // as well as the fill.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 14.dp)
                .clip(shape)
                .background(color = Color.White.copy(alpha = 0.8f), shape = shape)
        ) {
            // restList.toList() reads the whole state list during composition, so every add or
            // clear in loadToken recomposes this box with a fresh list.
            ListDataBox(
                items = restList.toList(),
                modifier = Modifier.fillMaxSize(),
                dataBoxState = refreshState,
                emptyState = emptyState,
                onRequest = loadToken,
                itemKey = { item -> item.id.ifEmpty { "${item.rank}_${item.score}" } }
            ) { item ->
                GiftGuardRankListItem(item, Modifier.padding(vertical = 6.dp, horizontal = 10.dp))
            }
        }
    }
}

/**
 * 顶部前三名展示：第二名在左，第一名居中，第三名在右；
 * 找不到对应名次时按列表位置补位。
 */
@Composable
private fun GiftGuardRankTopThree(list: List<GiftSenderRank>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // If no row carries rank 2, the second list element stands in. With a single row, second
        // is null and an empty placeholder slot is drawn.
        val second = list.firstOrNull { it.rank == 2 } ?: list.getOrNull(1)
        GiftGuardRankTopItem(
            rank = second,
            avatarSize = 72.dp,
            borderColor = ColorA(0x7EB8FF),
            crownRes = Res.drawable.ic_my_rank_crown_1,
            topPadding = 24.dp,
            modifier = Modifier.width(96.dp)
        )
        // The first place gets the largest avatar and no top padding, so it sits 24dp higher than
        // the two side slots.
        val first = list.firstOrNull { it.rank == 1 } ?: list.getOrNull(0)
        GiftGuardRankTopItem(
            rank = first,
            avatarSize = 96.dp,
            borderColor = ColorA(0xFED530),
            crownRes = Res.drawable.ic_my_rank_crown_0,
            topPadding = 0.dp,
            modifier = Modifier.width(110.dp)
        )
        // A list of fewer than three rows with no rank-3 entry leaves this slot as a placeholder.
        val third = list.firstOrNull { it.rank == 3 } ?: list.getOrNull(2)
        GiftGuardRankTopItem(
            rank = third,
            avatarSize = 72.dp,
            borderColor = ColorA(0xFFC593),
            crownRes = Res.drawable.ic_my_rank_crown_2,
            topPadding = 24.dp,
            modifier = Modifier.width(96.dp)
        )
    }
}

/**
 * Draws one podium slot. A null rank shows the placeholder avatar and the empty-value name with no
 * crown and no score pill. Clicking it does nothing, because uid is then empty and navigate is
 * skipped.
 */
@Composable
private fun GiftGuardRankTopItem(
    rank: GiftSenderRank?,
    avatarSize: Dp,
    borderColor: Color,
    crownRes: DrawableResource,
    topPadding: Dp,
    modifier: Modifier = Modifier
) {
    // A missing account or vipType counts as 0, so only a positive vipType counts as VIP.
    val isVip = (rank?.account?.vipType ?: 0) > 0
    // Keyed on rank so the click handler is rebuilt and opens the profile of whoever holds the
    // slot now.
    val clickUser = remember(rank) {
        {
            val uid = rank?.id.orEmpty()
            if (uid.isNotEmpty()) navigate(PersonMainPage(uid))
        }
    }
    Column(
        modifier = modifier
            .padding(top = topPadding)
            .noIndicationClickable(onClick = clickUser),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.TopCenter) {
            if (rank != null) {
                // 头像 + 派对中状态；头像顶部留出头框的位置
                Box(
                    modifier = Modifier
                        .padding(top = if (avatarSize >= 96.dp) 20.dp else 16.dp)
                        .size(avatarSize),
                    contentAlignment = Alignment.Center
                ) {
                    CircleNetImage(
                        model = rank.account?.avatar,
                        avatarSize,
                        modifier = Modifier.border(2.dp, borderColor, CircleShape)
                    )
                    // orFalse turns a null isInRoom into false, so the badge appears only when the
                    // flag is true.
                    if (rank.account?.isInRoom.orFalse()) {
                        Text(
                            text = "派对中",
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .background(themeColorCyan, RoundedCornerShape(8.dp))
                                .padding(horizontal = 4.5.dp, vertical = 1.5.dp),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // 头框叠加在顶部居中
                ResImage(crownRes, Modifier.size(41.dp, 25.dp).align(Alignment.TopCenter))
            } else {
                // The placeholder uses 10dp top padding instead of 16dp or 20dp, since there is no
                // crown above it.
                ResImage(
                    Res.drawable.ic_intimacy_no_account_avatar,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .size(avatarSize)
                        .border(2.dp, borderColor, CircleShape)
                )
            }
        }
        if (rank != null) {
            // Falls back to the empty-value string both when the account is missing and when its
            // name is empty.
            val name = rank.account?.name.orEmpty()
                .ifEmpty { stringResource(Res.string.me_person_empty_value) }
            // VIP 用户昵称 shimmer 渐变
            Text(
                text = name,
                modifier = Modifier
                    .padding(top = 6.dp)
                    .fillMaxWidth()
                    .then(if (isVip) Modifier.shimmer(shimmer()) else Modifier),
                color = if (isVip) vipColor else Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The pill is shown only for an occupied slot.
            GiftGuardScorePill(rank.score, Modifier.padding(top = 4.dp))
        } else {
            // 空位：显示占位昵称
            Text(
                text = stringResource(Res.string.me_person_empty_value),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .fillMaxWidth(),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Appends the suffix with no space, so 120 reads "120守护值", while list rows put a space before it.
 */
@Composable
private fun GiftGuardScorePill(score: Int, modifier: Modifier = Modifier) {
    Text(
        text = "${score}守护值",
        modifier = modifier
            .background(ColorA(0xF5F5F7), RoundedCornerShape(10.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = color999,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * One ranking row: a centred rank number, the avatar with an in-room badge, the name and the
 * score. Unlike the podium, a missing name is left blank here instead of using the empty-value
 * string.
 */
@Composable
internal fun GiftGuardRankListItem(rank: GiftSenderRank, modifier: Modifier = Modifier) {
    val isVip = (rank.account?.vipType ?: 0) > 0
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The fixed 24dp width keeps avatars aligned whether the rank has one digit or two.
        Text(
            text = rank.rank.toString(),
            modifier = Modifier.width(24.dp),
            color = color999,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Box(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .size(44.dp),
            contentAlignment = Alignment.Center
        ) {
            CircleNetImage(
                model = rank.account?.avatar,
                44.dp
            )
            // Same in-room badge as the podium, scaled down for the 44dp avatar.
            if (rank.account?.isInRoom.orFalse()) {
                Text(
                    text = "派对中",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(themeColorCyan, RoundedCornerShape(8.dp))
                        .padding(horizontal = 3.dp, vertical = 1.dp),
                    color = Color.White,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        // weight(1f) takes the width left over, so long names are ellipsized and the score stays
        // at the row's end.
        Text(
            text = rank.account?.name.orEmpty(),
            modifier = Modifier
                .weight(1f)
                .then(if (isVip) Modifier.shimmer(shimmer()) else Modifier),
            color = if (isVip) vipColor else color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = "${rank.score} 守护值",
            modifier = Modifier.padding(start = 8.dp),
            color = color999,
            fontSize = 13.sp
        )
    }
}

/**
 * Draws an integer as one digit image per decimal digit, each at the given height with a per-digit
 * aspect ratio; color, when non-null, tints every digit.
 */
@Composable
fun NumberCombine(number: Int, color: Color? = null, height: Dp = 9.dp, modifier: Modifier = Modifier) {
    // Splits the decimal text into digit values, for example 305 becomes [3, 0, 5], which then
    // index the images list.
    val numbers = number.toString().toCharArray().map { it.toString().toInt() }
    val images = listOf(
        Res.drawable.number_0,
        Res.drawable.number_1,
        Res.drawable.number_2,
        Res.drawable.number_3,
        Res.drawable.number_4,
        Res.drawable.number_5,
        Res.drawable.number_6,
        Res.drawable.number_7,
        Res.drawable.number_8,
        Res.drawable.number_9,
    )
    // Each digit is emitted straight into the caller's layout with the caller's modifier, and
    // there is no enclosing Row, so the caller must supply a horizontal container for the digits
    // to sit side by side.
    numbers.forEach {
        ResImage(
            images[it],
            modifier = modifier
                .padding(start = 1.dp)
                .height(height)
                .aspectRatio(
                    when (it) {
                        1 -> 8f / 12f
                        7 -> 12f / 12f
                        else -> 10f / 9f
                    }
                ),
            colorFilter = color?.let {
                ColorFilter.tint(it)
            }
        )
    }
}
