/*
 * Shows the outcome of a voice room lucky bag in two places: a centered dialog with the claim
 * result, and a bottom sheet that lists the bag's lucky users fetched from the server.
 * showLuckyBagClaimResultDialog hosts LuckyBagClaimResultDialogContent and wires up its callbacks.
 * On a win, the primary button dismisses the dialog and launches the gift-panel opener. On a loss,
 * the link dismisses it and launches the winners-sheet opener with bagId. The winners sheet keeps
 * its loading flag and winner list in local state, fetches once per bagId, then shows a loading
 * text, an empty text or a capped LazyColumn of LuckyBagWinnerRow.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_lucky_bag_3
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.RoomFortuneClaimRewardItem
import business.message.room.voice.model.bean.RoomFortuneWinnerItem
import business.message.room.voice.model.bean.RoomFortuneWinnersReply
import business.model.api.BaseAPI
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import library.extension.HeightSpace
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import platform.util.showComposeDialog
import platform.widget.NetImage
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Colors for the result dialog's vertical gradient, used at stops 0, 0.35 and 1 in
 * LuckyBagClaimResultDialogContent.
 */
private val DialogBgOrange = Color(0xFFFFE8CD)
private val DialogBgCream = Color(0xFFFFFAF2)
private val DialogBgWhite = Color.White

/** 底部抽屉：`linear-gradient(180deg, #FFE8CD 0%, #FFFAF2 28%, #FFF 55%, #FFF 100%)` */
private val SheetBgOrange = Color(0xFFFFE8CD)
private val SheetBgCream = Color(0xFFFFFAF2)
private val SheetBgWhite = Color.White

/**
 * Text and button colors shared by the dialog, the sheet and the rows; TitleColor and
 * NicknameColor hold the same value but are referenced separately.
 */
private val TitleColor = Color(0xFF333333)
private val SubColor = Color(0xFF666666)
private val AccentOrange = Color(0xFFE57C13)
private val ButtonOrange = Color(0xFFFFA939)
private val NicknameColor = Color(0xFF333333)
/**
 * 抽取结果弹窗：
 * - 中奖：标题 + 奖励图（图上展示有效天数）+ 单按钮「送礼分好运」。
 * - 未中奖：标题 + 默认图 + 灰字 + 「查看幸运用户>」入口 + 单按钮「知道了」。
 */
fun showLuckyBagClaimResultDialog(
    won: Boolean,
    rewards: List<RoomFortuneClaimRewardItem>,
    bagId: String = "",
) {
    // contentPadding keeps the dialog 32dp from each side of the screen, and each button calls
    // dismiss before its follow-up. With the default bagId of "", the winners link opens a sheet
    // that skips the request and shows the empty state.
    showComposeDialog(
        contentPadding = PaddingValues(horizontal = 32.dp),
    ) { dismiss ->
        LuckyBagClaimResultDialogContent(
            won = won,
            rewards = rewards,
            onPrimary = {
                dismiss()
                if (won) {
                    // The follow-up runs in a new MainScope rather than the dialog's composition
                    // scope, so it does not depend on the dialog still being on screen after
                    // dismiss(). It runs only for a win; "知道了" just closes the dialog.
                    // 送礼分好运：打开房间礼物面板。
                    MainScope().launch(block = LuckyBagGiftSheetOpener())
                }
            },
            onViewWinners = {
                dismiss()
                MainScope().launch(block = LuckyBagWinnersSheetOpener(bagId))
            },
        )
    }
}

/** 拉取幸运用户并弹出底部抽屉。 */
fun showLuckyBagWinnersSheet(bagId: String) {
    // The request for winners is started by the content's own LaunchedEffect, not here, so the
    // sheet appears first and fills in once loading ends.
    showBottomDialog { LuckyBagWinnersSheetContent(bagId) }
}

/** 等同于 [showLuckyBagWinnersSheet] */
fun showLuckyBagWinnersDialog(bagId: String) = showLuckyBagWinnersSheet(bagId)

/**
 * Stateless body of the result dialog: won picks the title, the middle block and the button label,
 * while the caller decides what each callback does.
 */
@Composable
private fun LuckyBagClaimResultDialogContent(
    won: Boolean,
    rewards: List<RoomFortuneClaimRewardItem>,
    onPrimary: () -> Unit,
    onViewWinners: () -> Unit,
) {
    // The gradient stops at 0, 0.35 and 1 run from orange through cream to white down the card, so
    // the cream point sits about a third of the way down the 311dp-wide card.
    Column(
        modifier = Modifier
            .width(311.dp)
            .consumeClick()
            .background(
                brush = Brush.verticalGradient(
                    0f to DialogBgOrange,
                    0.35f to DialogBgCream,
                    1f to DialogBgWhite,
                ),
                shape = RoundedCornerShape(20.dp),
            )
            .padding(horizontal = 20.dp, vertical = 22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = if (won) "恭喜抽中福袋" else "很遗憾未抽中福袋",
            color = TitleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        HeightSpace(18.dp)
        // A win shows only the reward row. A loss shows the default bag image, a thank-you line
        // and the winners link, which is the only place onViewWinners is wired.
        if (won) {
            LuckyBagWinRewardsRow(rewards = rewards)
            HeightSpace(22.dp)
        } else {
            ResImage(
                res = Res.drawable.ic_lucky_bag_3,
                modifier = Modifier.size(96.dp),
                contentScale = ContentScale.Fit,
            )
            HeightSpace(14.dp)
            Text(
                text = "感谢参与！好运在路上",
                color = SubColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            HeightSpace(10.dp)
            Text(
                text = "查看幸运用户>",
                modifier = Modifier.noIndicationClickable(onClick = onViewWinners),
                color = AccentOrange,
                fontSize = 13.sp,
            )
            HeightSpace(20.dp)
        }
        // widthIn min 130dp lets a longer label widen the button while its height stays 40dp. The
        // same onPrimary serves both labels, and showLuckyBagClaimResultDialog only opens the gift
        // panel when won is true.
        Box(
            modifier = Modifier
                .widthIn(min = 130.dp)
                .height(40.dp)
                .background(ButtonOrange, RoundedCornerShape(16.dp))
                .noIndicationClickable(onClick = onPrimary),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = if (won) "送礼分好运" else "知道了",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Body of the winners sheet; when previewList is given it is shown as is and no request is made.
 */
@Composable
private fun LuckyBagWinnersSheetContent(
    bagId: String,
    /** 仅调试预览：传入则不请求接口 */
    previewList: List<RoomFortuneWinnerItem>? = null,
) {
    // loading starts true only when a real request will run, so a preview renders its list on the
    // first frame instead of the loading text.
    var loading by remember { mutableStateOf(previewList == null) }
    var winners by remember { mutableStateOf(previewList ?: emptyList<RoomFortuneWinnerItem>()) }

    // Keyed on bagId alone, so the fetch reruns when bagId changes, while a change to previewList
    // does not restart it.
    LaunchedEffect(bagId) {
        if (previewList != null) return@LaunchedEffect
        // A blank bagId, such as the default passed from the loss dialog, skips the request and
        // ends in the empty state right away.
        if (bagId.isBlank()) {
            loading = false
            winners = emptyList()
            return@LaunchedEffect
        }
        // Set again because a change of bagId restarts this effect after an earlier load has
        // already cleared the flag.
        loading = true
        // 请求失败时记录日志并提示，结果为 null
        val result = BaseAPI.path("v1/room_fortune/winners")
            .addQuery("bag_id", bagId)
            .requestAsObjectResultSafe<RoomFortuneWinnersReply>()
        // A null at any level (result, data or list) falls back to an empty list, which the when
        // below renders as 暂无幸运用户.
        winners = result?.data?.list ?: emptyList()
        loading = false
    }

    // The stops 0, 0.28, 0.55 and 1 match the CSS gradient noted at SheetBgOrange; the last two
    // are both white, so the lower 45% of the sheet is flat white.
    val sheetBrush = Brush.verticalGradient(
        0f to SheetBgOrange,
        0.28f to SheetBgCream,
        0.55f to SheetBgWhite,
        1f to SheetBgWhite,
    )

    // heightIn min 200dp keeps the sheet from collapsing while it is loading or empty.
    // navigationBarsPadding comes after background, so the gradient still fills behind the
    // navigation bar while the content stays above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 200.dp)
            .background(
                sheetBrush,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "幸运用户",
                color = TitleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        when {
            // Order matters: loading is checked first, so the empty text never shows during a
            // fetch, even though winners starts out empty.
            loading -> {
                Text(
                    text = "加载中…",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 40.dp),
                    color = SubColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
            winners.isEmpty() -> {
                Text(
                    text = "暂无幸运用户",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 40.dp),
                    color = SubColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
            else -> {
                // heightIn max 420dp caps the list, so a long winner list scrolls inside the sheet
                // instead of stretching it.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 420.dp),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The key is accountId, or nickname when accountId is empty; for example,
                    // accountId "" with nickname "A" gives the key "A".
                    items(
                        items = winners,
                        key = { it.accountId.ifEmpty { it.nickname } },
                    ) { item ->
                        LuckyBagWinnerRow(item)
                    }
                }
            }
        }
    }
}

/**
 * One winner line: a 44dp avatar, the nickname taking the leftover width, then the reward label in
 * orange.
 */
@Composable
private fun LuckyBagWinnerRow(item: RoomFortuneWinnerItem) {
    // Reward names that are blank or only whitespace fall back to a placeholder before the
    // quantity check.
    val line = item.rewardName.trim().ifBlank { "道具名称" }
    // A quantity is appended only when the name has no '*': "头像框" becomes "头像框*1", while "头像框*3"
    // is kept as is.
    val rewardLine = if (line.contains("*")) line else "$line*1"
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an avatar URL, a plain 44dp circle fills the slot so nicknames stay aligned
        // across rows.
        if (item.avatarUrl.isNotBlank()) {
            NetImage(
                url = item.avatarUrl,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        } else {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFFFE0B8)),
            )
        }
        // weight(1f) gives the nickname whatever width the avatar and reward text leave, so a long
        // nickname is cut with an ellipsis first.
        Text(
            text = item.nickname.ifBlank { "用户" },
            modifier = Modifier.weight(1f),
            color = NicknameColor,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            text = rewardLine,
            color = AccentOrange,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Reward strip of the win dialog, with the cells centered and spaced 20dp apart.
 */
@Composable
private fun LuckyBagWinRewardsRow(rewards: List<RoomFortuneClaimRewardItem>) {
    // An empty list is replaced by one placeholder item named 道具名称, so a win always shows at least
    // one cell.
    val items = rewards.ifEmpty {
        listOf(RoomFortuneClaimRewardItem().apply { rewardName = "道具名称" })
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // Only the first four rewards are drawn; given six rewards, the last two are dropped.
        items.take(4).forEach { LuckyBagWinRewardItem(it) }
    }
}

/**
 * One reward cell: a 64dp box with the 56dp icon centered, leaving room for the day badge in its
 * top-right corner, with the name below.
 */
@Composable
private fun LuckyBagWinRewardItem(item: RoomFortuneClaimRewardItem) {
    Column(
        modifier = Modifier.width(72.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(64.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A blank iconUrl falls back to the bundled lucky bag image.
            if (item.iconUrl.isNotBlank()) {
                NetImage(
                    url = item.iconUrl,
                    modifier = Modifier.size(56.dp),
                    contentScale = ContentScale.Fit,
                )
            } else {
                ResImage(
                    res = Res.drawable.ic_lucky_bag_3,
                    modifier = Modifier.size(56.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            // The badge shows only for a positive validDays: 5 renders as 5天, while 0 or a
            // negative value shows no badge.
            if (item.validDays > 0) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(ButtonOrange, RoundedCornerShape(8.dp))
                        .padding(horizontal = 5.dp, vertical = 1.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = "${item.validDays}天",
                        color = Color.White,
                        fontSize = 9.sp,
                        maxLines = 1,
                    )
                }
            }
        }
        HeightSpace(6.dp)
        Text(
            text = item.rewardName.ifBlank { "道具名称" },
            color = TitleColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/* ---------- Previews ---------- */

@Preview
@Composable
private fun PreviewLuckyBagClaimWin() {
    // Preview of the win state on a backdrop, with one reward that has a six-character name and a
    // 5-day badge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.Center,
    ) {
        LuckyBagClaimResultDialogContent(
            won = true,
            rewards = listOf(
                RoomFortuneClaimRewardItem().apply {
                    rewardName = "道具名称六字"
                    validDays = 5
                },
            ),
            onPrimary = {},
            onViewWinners = {},
        )
    }
}

@Preview
@Composable
private fun PreviewLuckyBagClaimLose() {
    // Preview of the loss state with empty rewards and no-op callbacks, so the link and the button
    // do nothing.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.Center,
    ) {
        LuckyBagClaimResultDialogContent(
            won = false,
            rewards = emptyList(),
            onPrimary = {},
            onViewWinners = {},
        )
    }
}

@Preview
@Composable
private fun PreviewLuckyBagWinners() {
    // Passing previewList skips the request, so the sheet renders six rows directly. The
    // accountIds "u0" to "u5" give each row a distinct key even though every nickname is the same.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        LuckyBagWinnersSheetContent(
            bagId = "preview",
            previewList = List(6) { i ->
                RoomFortuneWinnerItem().apply {
                    accountId = "u$i"
                    nickname = "昵称昵称昵称昵称"
                    rewardName = if (i == 0) "秋栗可可头像框" else "道具名称"
                }
            },
        )
    }
}

/**
 * Adapts LuckyBagWinnerRow to the (LazyItemScope, Int) item-content signature by looking up the
 * winner by index in the list it was built with; the index must lie within that list.
 */
class LuckyBagWinnerItemContent(
    private val items: List<RoomFortuneWinnerItem>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            LuckyBagWinnerRow(
                items[index],
            )
        }
    }
}
