/*
 * Shows a ranking page with a week and a month tab: the chosen period is loaded from
 * Pharmacy404Api, mapped into Pharmacy404RankItemUi rows, and split into a three-slot podium, a
 * scrolling list of the remaining rows and a fixed bar for the local account.
 * Pharmacy404MasterRankPageContent owns all the state: the period index, the rows and the local
 * account's entry. The tab row writes the index, which restarts the load effect, and every child
 * composable only reads the row it is given. Avatars in all three areas send taps through
 * openPharmacy404RankUserHome. Preview data passed in replaces the network load entirely.
 */
package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.pop
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.bg_404_pharmacy_6
import and.composeapp.generated.resources.bg_404_rank_1
import and.composeapp.generated.resources.bg_404_rank_2
import and.composeapp.generated.resources.bg_404_rank_3
import and.composeapp.generated.resources.bg_404_rank_item
import and.composeapp.generated.resources.ic_my_rank_crown_0
import and.composeapp.generated.resources.ic_my_rank_crown_1
import and.composeapp.generated.resources.ic_my_rank_crown_2
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.widget.CircleNetImage


class Pharmacy404MasterRankPage : RouteScreen() {
    override val route: String
        get() = ROUTE
    
    @Composable
    override fun Content() {
        Pharmacy404MasterRankPageContent(
            onBack = { pop() },
        )
    }
    
    /**
     * A constant, so callers can name this route without creating the screen.
     */
    companion object {
        const val ROUTE = "pharmacy404MasterRankPage"
    }
}

/** 药房404Page 大师榜：周榜 / 月榜、前三展示台、列表与底部我的排名。 */

const val PHARMACY_404_MASTER_RANK_PAGE_KEY = "pharmacy404MasterRankPage"

/**
 * Colour constants shared by every rank composable below.
 */
private val RankTitleColor = Color.White
private val RankTabTrackBg = ColorA(0x4A2A18)        // tab 外框底
private val RankTabSelectedBg = ColorA(0xE49E42)     // 周/月选中态
private val RankTabIdleText = ColorA(0xE6BA91)

private val RankNicknameColor = Color.White
private val RankLabelColor = ColorA(0xE6D5C0)        // "求教次数"
private val RankScoreColor = ColorA(0xF5C84A)        // 次数数字
private val RankPartyBadgeBg = ColorA(0xF5C84A)
private val RankPartyBadgeText = ColorA(0x5C3A1A)
private val RankMyBarBg = ColorA(0x3D2418)

private val RankListNumberColor = Color.White

/**
 * Width divided by height for the podium frame and the list row boxes. For example, a 100dp-wide
 * podium is about 120.6dp tall, and a 340dp-wide row is about 68.9dp tall.
 */
private const val RankPodiumAspect = 0.8293333f
private const val RankItemAspect = 4.935323f

/**
 * Entry composable of the page. Passing previewItems switches it to an offline mode: the effect
 * copies the given rows, plus previewMy if it is non-null, and returns before any request.
 * initialPeriodIndex is read only on first composition, because remember keeps the state after
 * that.
 */
@Composable
fun Pharmacy404MasterRankPageContent(
    onBack: () -> Unit = {},
    initialPeriodIndex: Int = 0,
    previewItems: List<Pharmacy404RankItemUi>? = null,
    previewMy: Pharmacy404RankItemUi? = null,
) {
    var periodIndex by remember { mutableIntStateOf(initialPeriodIndex) }
    // Starts empty until the effect fills it, so the first frames show three empty podium frames
    // and no list rows.
    var items by remember { mutableStateOf(previewItems ?: emptyList()) }
    // Placeholder entry built from AccountManager before the load finishes. Its rank of 0 makes
    // the bottom bar show 未上榜 with a count of 0. When previewMy is given, the AccountManager
    // fallback is never evaluated.
    var my by remember {
        mutableStateOf(
            previewMy ?: Pharmacy404RankItemUi(
                rank = 0,
                accountId = AccountManager.accountId,
                nickname = AccountManager.account.name.ifBlank { "用户昵称" },
                avatarUrl = AccountManager.account.avatar,
                seekCount = 0L,
            )
        )
    }

    // Keyed on periodIndex and previewItems: a tab change cancels the running block and starts a
    // new one, so the rows and the local entry are reloaded for the newly chosen period.
    LaunchedEffect(periodIndex, previewItems) {
        if (previewItems != null) {
            items = previewItems
            previewMy?.let { my = it }
            return@LaunchedEffect
        }
        // Any index other than 0 falls through to month; the tab row only ever reports 0 or 1.
        val period = if (periodIndex == 0) "week" else "month"
        // A null response or null data gives an empty list and a local entry with rank 0 and count
        // 0, which is the 未上榜 state.
        val data = Pharmacy404Api.masterRank(period)?.data
        // isInParty is true when the server flag is set or roomId is non-blank. For example, flag
        // false with roomId "abc" gives true. Blank avatar URLs are passed on as null rather than
        // as an empty string.
        items = data?.items.orEmpty().map { item ->
            Pharmacy404RankItemUi(
                rank = item.rank,
                accountId = item.accountId,
                nickname = item.nickname.ifBlank { "玩家" },
                avatarUrl = item.avatarUrl.ifBlank { null },
                seekCount = item.seekCount,
                isInParty = item.isInParty || item.roomId.isNotBlank(),
            )
        }
        // The local entry always takes its identity from the local account, not from a row in
        // items, and only its rank and count come from the response. isInParty is not set here.
        my = Pharmacy404RankItemUi(
            rank = data?.myRank ?: 0,
            accountId = AccountManager.accountId,
            nickname = AccountManager.account.name.ifBlank { "用户昵称" },
            avatarUrl = AccountManager.account.avatar,
            seekCount = data?.myCount ?: 0L,
        )
    }

    // The split is by position, not by rank value: the first three rows go to the podium and rows
    // from index 3 on go to the list. With 8 rows, top3 holds indices 0 to 2 and rest holds 5
    // rows.
    val top3 = items.take(3)
    val rest = items.drop(3)

    // The background image sits outside the inset-padded column, so it also draws behind the
    // status and navigation bars.
    Box(Modifier.fillMaxSize()) {
        ResImage(
            res = Res.drawable.bg_404_pharmacy_6,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Pharmacy404MasterRankTitleBar(onBack = onBack)
            Pharmacy404MasterRankPeriodTabs(
                selectedIndex = periodIndex,
                onSelect = { periodIndex = it },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp),
            )
            // weight(1f) gives the list only the height left after the title, tabs and bottom bar,
            // which keeps the local bar pinned at the bottom instead of scrolling away.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The podium is the first lazy item, so it scrolls together with the list rows.
                item {
                    Pharmacy404MasterRankTop3(
                        list = top3,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // Keys combine rank and accountId. LazyColumn requires unique keys, so two rows
                // sharing both rank and accountId in one response would throw.
                items(
                    count = rest.size,
                    key = { index -> "${rest[index].rank}_${rest[index].accountId}" },
                ) { index ->
                    Pharmacy404MasterRankListItem(ui = rest[index])
                }
            }
            Pharmacy404MasterRankMyBar(ui = my)
        }
    }
}

/**
 * Back arrow at the start and title in a 48dp box. The title is centred on the full width, not on
 * the space to the right of the arrow.
 */
@Composable
private fun Pharmacy404MasterRankTitleBar(onBack: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 8.dp),
    ) {
        ResImage(
            res = Res.drawable.navigate_back_white,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.CenterStart)
                .noIndicationClickable { onBack() },
            contentScale = ContentScale.Fit,
        )
        Text(
            text = "大师榜",
            modifier = Modifier.align(Alignment.Center),
            color = RankTitleColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Pill-shaped switch whose selected index comes from the caller. A tap only reports the index
 * through onSelect, and the highlight moves when the caller recomposes with the new selectedIndex.
 * Index 0 is the week tab and 1 is the month tab, matching the period the page's effect requests.
 */
@Composable
private fun Pharmacy404MasterRankPeriodTabs(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val tabs = listOf("周榜", "月榜")
    // RoundedCornerShape(50) is a percentage, so the ends are fully round. The padding applied
    // after the background leaves a 3dp ring of track colour around the selected pill.
    Row(
        modifier = modifier
            .background(RankTabTrackBg, RoundedCornerShape(50))
            .padding(3.dp),
        verticalAlignment = Alignment.Top,
    ) {
        tabs.forEachIndexed { index, title ->
            val selected = index == selectedIndex
            Box(
                modifier = Modifier
                    .background(
                        color = if (selected) RankTabSelectedBg else Color.Transparent,
                        shape = RoundedCornerShape(50),
                    )
                    .noIndicationClickable { onSelect(index) }
                    .padding(horizontal = 28.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = title,
                    color = if (selected) Color.White else RankTabIdleText,
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * Rows missing because fewer than three items exist become null and render as an empty frame with
 * no avatar or text. Slots are laid out second, first, third so the leader sits in the middle.
 */
@Composable
private fun Pharmacy404MasterRankTop3(
    list: List<Pharmacy404RankItemUi>,
    modifier: Modifier = Modifier,
) {
    val first = list.getOrNull(0)
    val second = list.getOrNull(1)
    val third = list.getOrNull(2)

    Row(
        modifier = modifier.padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Pharmacy404MasterRankPodium(
            ui = second,
            frameRes = Res.drawable.bg_404_rank_2,
            crownRes = Res.drawable.ic_my_rank_crown_1,
            avatarSize = 64.dp,
            modifier = Modifier.weight(1f),
        )
        // Weight 1.15 against 1 and 1 makes the middle column about 36.5% of the row width (1.15 /
        // 3.15). Through the fixed aspect ratio it is also taller, and Alignment.Bottom on the row
        // lines up the three bottoms.
        Pharmacy404MasterRankPodium(
            ui = first,
            frameRes = Res.drawable.bg_404_rank_1,
            crownRes = Res.drawable.ic_my_rank_crown_0,
            avatarSize = 76.dp,
            modifier = Modifier.weight(1.15f),
        )
        Pharmacy404MasterRankPodium(
            ui = third,
            frameRes = Res.drawable.bg_404_rank_3,
            crownRes = Res.drawable.ic_my_rank_crown_2,
            avatarSize = 64.dp,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Draws one podium slot: a frame image at a fixed aspect ratio, with the avatar, crown and
 * optional party badge stacked inside, followed by nickname, label and count below. With ui null
 * only the frame is drawn, so that column is shorter than filled ones.
 */
@Composable
private fun Pharmacy404MasterRankPodium(
    ui: Pharmacy404RankItemUi?,
    frameRes: DrawableResource,
    crownRes: DrawableResource,
    avatarSize: Dp,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(RankPodiumAspect),
            contentAlignment = Alignment.Center,
        ) {
            ResImage(
                res = frameRes,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            if (ui != null) {
                Box(
                    modifier = Modifier.padding(bottom = 8.dp),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    // The 18dp top padding moves the avatar down, so the crown drawn at TopCenter
                    // of the same box with a higher zIndex overlaps its upper edge.
                    CircleNetImage(
                        model = ui.avatarUrl,
                        size = avatarSize,
                        modifier = Modifier
                            .padding(top = 18.dp)
                            .noIndicationClickable { openPharmacy404RankUserHome(ui.accountId) },
                        placeholder = Res.drawable.avatar_placeholder,
                    )
                    ResImage(
                        res = crownRes,
                        modifier = Modifier
                            .size(width = 41.dp, height = 25.dp)
                            .align(Alignment.TopCenter)
                            .zIndex(1f),
                    )
                    // Aligned to the bottom of the same box, the badge overlaps the lower edge of
                    // the avatar.
                    if (ui.isInParty) {
                        Pharmacy404RankPartyBadge(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .zIndex(1f),
                        )
                    }
                }
            }
        }
        if (ui != null) {
            Text(
                text = ui.nickname,
                modifier = Modifier.padding(top = 4.dp),
                color = RankNicknameColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = "求教次数",
                modifier = Modifier.padding(top = 2.dp),
                color = RankLabelColor,
                fontSize = 10.sp,
            )
            Text(
                text = ui.seekCount.toString(),
                color = RankScoreColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * One row for the entries from the fourth onward. The fixed 28dp rank width keeps avatars aligned
 * whatever the digit count. The nickname's weight(1f) takes the remaining width, pushing the count
 * column to the end and cutting long names with an ellipsis.
 */
@Composable
internal fun Pharmacy404MasterRankListItem(ui: Pharmacy404RankItemUi) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(RankItemAspect),
    ) {
        ResImage(
            res = Res.drawable.bg_404_rank_item,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = ui.rank.toString(),
                modifier = Modifier.width(28.dp),
                color = RankListNumberColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            // BottomCenter alignment lays the compact party badge over the lower edge of the 40dp
            // avatar.
            Box(contentAlignment = Alignment.BottomCenter) {
                CircleNetImage(
                    model = ui.avatarUrl,
                    size = 40.dp,
                    modifier = Modifier.noIndicationClickable { openPharmacy404RankUserHome(ui.accountId) },
                    placeholder = Res.drawable.avatar_placeholder,
                )
                if (ui.isInParty) {
                    Pharmacy404RankPartyBadge(
                        modifier = Modifier.zIndex(1f),
                        compact = true,
                    )
                }
            }
            Text(
                text = ui.nickname,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                color = RankNicknameColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = "求教次数",
                    color = RankLabelColor,
                    fontSize = 10.sp,
                )
                Text(
                    text = ui.seekCount.toString(),
                    color = RankScoreColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Fixed bottom bar for the local account. A rank of 0 or below, which is the value while loading
 * or when the response has no rank, shows 未上榜 instead of a number.
 */
@Composable
private fun Pharmacy404MasterRankMyBar(ui: Pharmacy404RankItemUi) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(RankMyBarBg)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = if (ui.rank > 0) ui.rank.toString() else "未上榜",
            modifier = Modifier.width(48.dp),
            color = RankNicknameColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        Column(
            modifier = Modifier.padding(start = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.size(40.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircleNetImage(
                    model = ui.avatarUrl,
                    size = 40.dp,
                    modifier = Modifier.noIndicationClickable {
                        openPharmacy404RankUserHome(ui.accountId)
                    },
                    placeholder = Res.drawable.avatar_placeholder,
                )
                if (ui.isInParty) {
                    Pharmacy404RankPartyBadge(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .zIndex(1f),
                        compact = true,
                    )
                }
            }
            // The nickname is capped at 72dp, so a long name cannot widen the avatar column and
            // squeeze the count.
            Text(
                text = ui.nickname,
                modifier = Modifier
                    .widthIn(max = 72.dp)
                    .padding(top = 2.dp),
                color = RankNicknameColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // Takes all free width, pushing the count column to the end of the bar.
        Spacer(Modifier.weight(1f))
        Column(horizontalAlignment = Alignment.End) {
            Text(
                text = "求教次数",
                color = RankLabelColor,
                fontSize = 10.sp,
            )
            Text(
                text = ui.seekCount.toString(),
                color = RankScoreColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * compact shrinks the padding and font for the 40dp avatars in list rows and the bottom bar;
 * podium badges use the larger size.
 */
@Composable
private fun Pharmacy404RankPartyBadge(
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    Text(
        text = "派对中",
        modifier = modifier
            .background(RankPartyBadgeBg, RoundedCornerShape(8.dp))
            .padding(horizontal = if (compact) 4.dp else 6.dp, vertical = 1.dp),
        color = RankPartyBadgeText,
        fontSize = if (compact) 8.sp else 9.sp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * Taps on entries with a blank accountId are ignored; otherwise PersonMainPage for that id is
 * opened through navigate.
 */
private fun openPharmacy404RankUserHome(accountId: String) {
    if (accountId.isBlank()) return
    navigate(
        PersonMainPage(accountId = accountId),
    )
}

/**
 * Feeds fixed rows and a fixed local entry, so the page renders with no network call and no
 * AccountManager read for the local entry.
 */
@Composable
@Preview
fun PreviewPharmacy404MasterRankPage() {
    Pharmacy404MasterRankPageContent(
        previewItems = Pharmacy404MasterRankPreviewItems,
        previewMy = Pharmacy404MasterRankPreviewMy,
    )
}

/**
 * Eight rows with ranks 1 to 8 and accountId equal to the rank. Ranks 1 and 4 are in a party, so
 * the badge shows on the centre podium and on the first list row. Keys such as "4_4" stay unique.
 */
private val Pharmacy404MasterRankPreviewItems = (1..8).map { rank ->
    Pharmacy404RankItemUi(
        rank = rank,
        accountId = rank.toString(),
        nickname = "用户昵称",
        seekCount = 888L,
        isInParty = rank == 1 || rank == 4,
    )
}

/**
 * Rank 0 makes the bottom bar show 未上榜 together with the count 888 and the compact party badge.
 */
private val Pharmacy404MasterRankPreviewMy = Pharmacy404RankItemUi(
    rank = 0,
    nickname = "用户昵称",
    avatarUrl = null,
    seekCount = 888L,
    isInParty = true,
)
