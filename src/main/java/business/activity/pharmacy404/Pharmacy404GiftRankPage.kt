/*
 * Shows which accounts obtained a gift most often for one product code, with week and month tabs,
 * a ranked list and a bottom bar for the signed-in account. Pharmacy404GiftRankPage is a route
 * screen that hands its arguments to Pharmacy404GiftRankPageContent and calls pop() on back. The
 * content composable keeps the period index, the row list, the own row and a loading flag in
 * remembered state. A LaunchedEffect fills that state, either by requesting up to 20 rows and
 * mapping them to row UI values or by copying preview data. Rendering then picks loading text,
 * empty text or a LazyColumn, and tapping an avatar opens that person's main page.
 */
package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.pop
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.bg_404_pharmacy_6
import and.composeapp.generated.resources.bg_404_rank_item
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
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import business.model.api.BaseAPI
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.widget.CircleNetImage
import platform.widget.NetImage


/**
 * 礼物榜单展示页
 *
 * 参数：
 * - productCode: 必填，决定榜单拉哪一档
 * - giftName / giftIcon: 可选，用于页头展示当前赠品名 + 图标
 */
class Pharmacy404GiftRankPage(
    private val productCode: String,
    private val giftName: String = "",
    private val giftIcon: String = "",
) : RouteScreen() {

    /**
     * The route string is the companion ROUTE constant, shared by every instance.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The screen owns no state itself; everything lives inside the composable, and back only
        // calls pop().
        Pharmacy404GiftRankPageContent(
            productCode = productCode,
            giftName = giftName,
            giftIcon = giftIcon,
            onBack = { pop() },
        )
    }

    companion object {
        const val ROUTE = "pharmacy404GiftRankPage"
    }
}

/**
 * This holds the same text as ROUTE but is a separate constant, so editing one does not change the
 * other.
 */
const val PHARMACY_404_GIFT_RANK_PAGE_KEY = "pharmacy404GiftRankPage"

/** 底部「我」条背景色 */
private val GiftRankMyBarBg = ColorA(0x3D2418)

/**
 * State is local to this composable, so each new composition of the page starts again from index 0
 * and reloads.
 */
@Composable
fun Pharmacy404GiftRankPageContent(
    productCode: String,
    giftName: String = "",
    giftIcon: String = "",
    onBack: () -> Unit = {},
    /** 预览/测试用：非 null 时不请求接口 */
    previewItems: List<Pharmacy404GiftRankRowUi>? = null,
    previewMy: Pharmacy404GiftRankRowUi? = null,
) {
    // Index 0 means the week board and any other value means month; this matches the tab order in
    // Pharmacy404GiftRankPeriodTabs.
    var selectedPeriodIndex by remember { mutableIntStateOf(0) }

    // remember has no keys, so the initial preview-or-empty list is read only once; later updates
    // come only from the effect below.
    var items by remember { mutableStateOf<List<Pharmacy404GiftRankRowUi>>(previewItems ?: emptyList()) }
    // The placeholder own row uses rank 0, which the bottom bar renders as "未上榜" until a reply
    // arrives.
    var my by remember {
        mutableStateOf<Pharmacy404GiftRankRowUi>(
            previewMy ?: Pharmacy404GiftRankRowUi(
                rank = 0,
                accountId = AccountManager.accountId,
                nickname = AccountManager.account.name.ifBlank { "用户昵称" },
                avatarUrl = AccountManager.account.avatar,
                obtainCount = 0,
            )
        )
    }

    // Loading starts false when preview rows are given, because then no request is ever made.
    var loading by remember { mutableStateOf(previewItems == null) }

    // The effect restarts, cancelling the previous run, whenever the product code, the selected
    // period or the preview list changes.
    LaunchedEffect(productCode, selectedPeriodIndex, previewItems) {
        if (previewItems != null) {
            items = previewItems
            // Without a preview own row, the current own row is kept as it is.
            my = previewMy ?: my
            loading = false
            return@LaunchedEffect
        }
        // The previous rows are not cleared here, so while switching tabs the old list stays
        // visible instead of the loading text.
        loading = true
        // For example, index 0 sends period=week and index 1 sends period=month.
        val period = if (selectedPeriodIndex == 0) "week" else "month"
        // reply is null when the call yields null or carries no data; the steps below then produce
        // an empty list and an own row with rank 0 and count 0.
        val reply = BaseAPI.path("v1/activity_pharmacy404/gift_obtain_rank")
            .addQuery("product_code", productCode)
            .addQuery("period", period)
            .addQuery("page_size", 20)
            .requestAsObjectResultSafe<Pharmacy404GiftRankReply>()
            ?.data

        // A blank nickname becomes "玩家" and a blank avatar becomes null. A row counts as in a
        // party when its flag is set or its room id is non-blank; for example, a flag of false
        // with a room id of "r1" gives true.
        items = reply?.items.orEmpty().map { e ->
            Pharmacy404GiftRankRowUi(
                rank = e.rank,
                accountId = e.accountId,
                nickname = e.nickname.ifBlank { "玩家" },
                avatarUrl = e.avatarUrl.takeIf { it.isNotBlank() },
                obtainCount = e.obtainCount,
                isInParty = (e.isInParty || e.roomId.isNotBlank()),
            )
        }
        // The own row is rebuilt from the account on every load, taking only rank and count from
        // the reply. isInParty is set to false here, so the badge in the bar appears only through
        // preview data.
        my = Pharmacy404GiftRankRowUi(
            rank = reply?.myRank ?: 0,
            accountId = AccountManager.accountId,
            nickname = AccountManager.account.name.ifBlank { "用户昵称" },
            avatarUrl = AccountManager.account.avatar,
            obtainCount = reply?.myCount ?: 0L,
            isInParty = false,
        )
        // The flag is cleared even when the reply is null, so a failed load shows "暂无榜单" rather
        // than the loading text.
        loading = false
    }

    // The background image is drawn first in the Box, so it sits behind the whole column.
    Box(modifier = Modifier.fillMaxSize()) {
        ResImage(
            res = Res.drawable.bg_404_pharmacy_6,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        // Status and navigation bar padding keep the title bar and the bottom bar out of the
        // system bar areas.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            Pharmacy404GiftRankTitleBar(onBack = onBack)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 120dp empty Box in the else branch keeps the header the same height when
                // there is no icon, so the tabs do not move.
                if (giftIcon.isNotBlank()) {
                    NetImage(
                        url = giftIcon,
                        modifier = Modifier.size(120.dp),
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    Box(modifier = Modifier.size(120.dp))
                }
                Text(
                    giftName.ifBlank { "礼物名" },
                    modifier = Modifier.padding(top = 8.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // Selecting a tab changes selectedPeriodIndex, which is an effect key, so a new
                // request runs for that period.
                Pharmacy404GiftRankPeriodTabs(
                    selectedIndex = selectedPeriodIndex,
                    onSelect = { selectedPeriodIndex = it },
                    modifier = Modifier.padding(top = 12.dp),
                )
            }
            // The loading text shows only when nothing is loaded yet, the empty text shows after a
            // finished load with no rows, and otherwise the list shows. Each branch takes
            // weight(1f), so the bottom bar stays at the bottom.
            if (loading && items.isEmpty()) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("加载中…", color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
                }
            } else if (items.isEmpty()) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("暂无榜单", color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(start = 12.dp, top = 14.dp, end = 12.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keys must be unique within the list; rank 3 with account "a1" gives "3_a1",
                    // so two rows with the same rank and account id would clash.
                    items(
                        items,
                        key = { it.rank.toString() + "_" + it.accountId },
                    ) { item ->
                        Pharmacy404GiftRankListItem(item)
                    }
                }
            }
            // The bar comes after the weighted area in the column, so it stays fixed under the
            // list and does not scroll with it.
            Pharmacy404GiftRankMyBar(ui = my)
        }
    }
}

/**
 * The title is aligned to the Box centre on its own, so it stays centred whatever the width of the
 * back icon.
 */
@Composable
private fun Pharmacy404GiftRankTitleBar(onBack: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.TopStart,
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
            "礼物榜单",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * The position of a label in tabs is the index passed to onSelect; only the selected label gets
 * the filled pill and white text.
 */
@Composable
private fun Pharmacy404GiftRankPeriodTabs(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The order matters: position 0 is requested as "week" and position 1 as "month" by the effect
    // in Pharmacy404GiftRankPageContent.
    val tabs = listOf("周总榜", "月总榜")
    Row(
        modifier = modifier
            .background(GiftRankTabTrackBg, RoundedCornerShape(50))
            .padding(3.dp),
    ) {
        tabs.forEachIndexed { i, title ->
            val selected = i == selectedIndex
            Box(
                modifier = Modifier
                    .background(if (selected) GiftRankTabSelectedBg else Color.Transparent, RoundedCornerShape(50))
                    .noIndicationClickable { onSelect(i) }
                    .padding(horizontal = 22.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    title,
                    color = if (selected) Color.White else GiftRankTabIdleText,
                    fontSize = 13.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * Row height comes from width through the aspect ratio; for example, a 351dp wide row is 351 /
 * 4.935323 ≈ 71.1dp tall, so the background image keeps its proportions.
 */
@Composable
internal fun Pharmacy404GiftRankListItem(ui: Pharmacy404GiftRankRowUi) {
    val barRatio = GiftRankItemAspect
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(barRatio),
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
            // The fixed 28dp rank column keeps avatars and nicknames aligned across rows with one-
            // or two-digit ranks.
            Text(
                ui.rank.toString(),
                modifier = Modifier.width(28.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            // Only the avatar is clickable, not the whole row; blank account ids are ignored by
            // openPharmacy404GiftRankUserHome.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .noIndicationClickable {
                        openPharmacy404GiftRankUserHome(ui.accountId)
                    },
                contentAlignment = Alignment.Center,
            ) {
                CircleNetImage(
                    model = ui.avatarUrl,
                    size = 40.dp,
                    placeholder = Res.drawable.avatar_placeholder,
                )
                // zIndex(1f) keeps the badge drawn above the avatar image in the same Box, at its
                // bottom edge.
                if (ui.isInParty) {
                    Text(
                        "派对中",
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .zIndex(1f)
                            .background(GiftRankPartyBadgeBg, RoundedCornerShape(8.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                        color = GiftRankPartyBadgeText,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            // weight(1f) gives the nickname all the width left between the avatar and the count,
            // and long names are cut to one line with an ellipsis.
            Text(
                ui.nickname,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                color = GiftRankNicknameColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Column(horizontalAlignment = Alignment.End) {
                Text("获得次数", color = GiftRankLabelColor, fontSize = 10.sp)
                Text(
                    ui.obtainCount.toString(),
                    color = GiftRankScoreColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * The bar shows the same fields as a list row, but with a stacked avatar and name and without the
 * background image.
 */
@Composable
private fun Pharmacy404GiftRankMyBar(ui: Pharmacy404GiftRankRowUi) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(GiftRankMyBarBg)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A rank of 0 or below shows "未上榜"; the placeholder row and a null reply both give 0.
        Text(
            if (ui.rank > 0) ui.rank.toString() else "未上榜",
            modifier = Modifier.width(48.dp),
            color = GiftRankNicknameColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        Column(
            modifier = Modifier.padding(start = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This is the same avatar and badge layout as in Pharmacy404GiftRankListItem, but
            // without a Medium font weight on the badge.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .noIndicationClickable {
                        openPharmacy404GiftRankUserHome(ui.accountId)
                    },
                contentAlignment = Alignment.Center,
            ) {
                CircleNetImage(
                    model = ui.avatarUrl,
                    size = 40.dp,
                    placeholder = Res.drawable.avatar_placeholder,
                )
                if (ui.isInParty) {
                    Text(
                        "派对中",
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .zIndex(1f)
                            .background(GiftRankPartyBadgeBg, RoundedCornerShape(8.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                        color = GiftRankPartyBadgeText,
                        fontSize = 8.sp,
                    )
                }
            }
            // The name under the avatar is capped at 72dp so a long name cannot push the count
            // column aside.
            Text(
                ui.nickname,
                modifier = Modifier
                    .widthIn(max = 72.dp)
                    .padding(top = 2.dp),
                color = GiftRankNicknameColor,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
        }
        // The weighted Spacer pushes the count column to the right edge whatever the rank text and
        // name widths are.
        Spacer(modifier = Modifier.weight(1f))
        Column(horizontalAlignment = Alignment.End) {
            Text("获得次数", color = GiftRankLabelColor, fontSize = 10.sp)
            Text(
                ui.obtainCount.toString(),
                color = GiftRankScoreColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

private val GiftRankTabTrackBg = ColorA(0x4A2A18)

private val GiftRankTabSelectedBg = ColorA(0xE49E42)

private val GiftRankTabIdleText = ColorA(0xE6BA91)

private val GiftRankNicknameColor = Color.White

private val GiftRankLabelColor = ColorA(0xE6D5C0)

private val GiftRankScoreColor = ColorA(0xF5C84A)

/**
 * The badge background uses the same hex value as GiftRankScoreColor, but as a separate constant.
 */
private val GiftRankPartyBadgeBg = ColorA(0xF5C84A)

private val GiftRankPartyBadgeText = ColorA(0x5C3A1A)

/** 条形宽高比（宽/高） */
private val GiftRankItemAspect = 4.935323f

/**
 * A blank id returns without navigating, so a tap on a row without an account id does nothing.
 */
private fun openPharmacy404GiftRankUserHome(accountId: String) {
    if (accountId.isBlank()) return
    navigate(PersonMainPage(accountId = accountId))
}

/**
 * Passing previewItems skips the request: six rows ranked 4 to 9 with only rank 4 in a party, and
 * an own row with rank 0 that shows "未上榜" together with the party badge.
 */
@Preview
@Composable
fun PreviewPharmacy404GiftRankPage() {
    Pharmacy404GiftRankPageContent(
        productCode = "demo",
        giftName = "礼物名",
        previewItems = (4..9).map { r ->
            Pharmacy404GiftRankRowUi(
                rank = r,
                nickname = "用户昵称",
                obtainCount = 888L,
                isInParty = r == 4,
            )
        },
        previewMy = Pharmacy404GiftRankRowUi(
            rank = 0,
            nickname = "用户昵称",
            obtainCount = 888L,
            isInParty = true,
        ),
    )
}
