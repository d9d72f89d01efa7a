/*
 * Builds the lucky sheep event's dialogs on showComposeDialog, all drawn inside one shared frame
 * and button. Two suspend functions fetch past rounds from LuckySheepApi and pick the newest
 * unseen won round or fragment round. They store its number per account through writeInt so it is
 * not offered again, then switch to the main dispatcher to show a notice. The exchange records
 * dialog keeps its list, page token and flags in remembered state and loads the first page in a
 * LaunchedEffect. It hands scroll positions to LuckySheepExchangeRecordCollector for further
 * pages. The other functions show a fixed dialog built from the values passed in.
 */
package business.activity.luckysheep

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.Constant
import business.me.MeHomeDressEffectPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import platform.util.readInt
import platform.util.showComposeDialog
import platform.util.time2Date
import platform.util.writeInt
import platform.widget.NetImage

/**
 * This palette, in opaque ARGB values, is shared by every dialog in this file, so changing one
 * colour recolours all of them.
 */
private val DialogBg = Color(0xFFFFF7EC)
private val TitleColor = Color(0xFF5C3A1F)
private val TextColor = Color(0xFF8A6A4A)
private val ButtonColor = Color(0xFFA884FF)

// ==================== 活动页可见 / 待展示弹窗 ====================

/**
 * Counts the calling page as a visible lucky sheep page while it is composed, so win and
 * missed-fragment notifications may show their dialogs (see [LuckySheepWinDialogCoordinator]).
 */
@Composable
fun BindLuckySheepWinDialogActivityPage() {
    // Keyed on Unit, so enterActivityPage runs once when the page enters composition, not on each
    // recomposition. The block's last expression must be the DisposableEffectResult, so the
    // BindLuckySheepWinDialogActivityPageEffect call stays last; its dispose step runs when the
    // page leaves composition.
    DisposableEffect(Unit) {
        LuckySheepWinDialogCoordinator.enterActivityPage()
        BindLuckySheepWinDialogActivityPageEffect()
    }
}

/** The latest lottery round whose win dialog this account has seen (0 = none). */
fun lastLuckySheepWinRoundShown(accountId: String): Int =
    readInt(Constant.KV_LUCKY_SHEEP_WIN_SHOWN_ROUND + accountId, 0)

/** The latest lottery round whose missed-fragment dialog this account has seen (0 = none). */
fun lastLuckySheepMissFragmentRoundShown(accountId: String): Int =
    readInt(Constant.KV_LUCKY_SHEEP_MISS_FRAGMENT_SHOWN_ROUND + accountId, 0)

/**
 * Shows the win dialog for the newest past round this account won and has not seen yet, and
 * records that round; false when there is none (or no account).
 */
suspend fun tryShowPendingLuckySheepWinDialog(): Boolean {
    val accountId = AccountManager.accountId
    // Without an account there is no key to read or write, so the function returns false before
    // any request.
    if (accountId.isEmpty()) return false
    // A fresh account reads 0, so every round numbered above 0 qualifies.
    val shown = lastLuckySheepWinRoundShown(accountId)
    // A null reply, data or round list, or no matching round, ends in return false. Only the
    // highest match is shown: with 12 stored and won rounds 10, 13 and 15, round 15 is chosen, and
    // 13 is never offered later because 15 is stored next.
    val round = LuckySheepApi.pastRounds()?.data?.rounds
        ?.filter { it.lotteryRoundNo > shown && it.toUiPastRound().result == LuckySheepPastRoundResult.Won }
        ?.maxByOrNull { it.lotteryRoundNo } ?: return false
    // The round is stored before the dialog opens, so if showing fails or the coroutine is
    // cancelled afterwards, the same round is not offered again.
    writeInt(Constant.KV_LUCKY_SHEEP_WIN_SHOWN_ROUND + accountId, round.lotteryRoundNo)
    val data = LuckySheepWinDialogData(
        lotteryRoundNo = round.lotteryRoundNo,
        winningTicketCode = round.winningTicketCode,
        productName = round.rewardProductName,
        productType = round.rewardProductType,
        productIcon = round.rewardProductIcon,
        markConsumedRound = true,
    )
    // The dialog call moves onto the main dispatcher because the fetch before it may run on any
    // dispatcher; the function resumes on its own context afterwards.
    withContext(Dispatchers.Main) {
        // Blank parts are dropped before joining. Type "" with name "Crown" gives "Crown", and two
        // blanks give "", which hides the item line in the notice.
        showLuckySheepNoticeDialog(
            title = "恭喜中奖",
            message = "第${data.lotteryRoundNo}期幸运码 ${data.winningTicketCode}",
            iconUrl = data.productIcon,
            itemText = listOf(data.productType, data.productName).filter { it.isNotBlank() }.joinToString(" "),
        )
    }
    // True means the dialog was requested, not that the user has closed it.
    return true
}

/**
 * Shows the missed-fragment dialog for the newest past round that gave this account fragments and
 * has not been seen yet, and records that round; false when there is none.
 */
suspend fun tryShowPendingLuckySheepMissFragmentDialog(): Boolean {
    // This path mirrors the win path but uses its own stored round, so showing a win dialog does
    // not suppress a fragment dialog, or the other way round.
    val accountId = AccountManager.accountId
    if (accountId.isEmpty()) return false
    val shown = lastLuckySheepMissFragmentRoundShown(accountId)
    val round = LuckySheepApi.pastRounds()?.data?.rounds
        ?.filter { it.lotteryRoundNo > shown && it.toUiPastRound().result == LuckySheepPastRoundResult.GotFragment }
        ?.maxByOrNull { it.lotteryRoundNo } ?: return false
    writeInt(Constant.KV_LUCKY_SHEEP_MISS_FRAGMENT_SHOWN_ROUND + accountId, round.lotteryRoundNo)
    withContext(Dispatchers.Main) {
        // The empty icon and item text leave only the message and the button in the notice.
        showLuckySheepNoticeDialog(
            title = "获得碎片",
            message = "第${round.lotteryRoundNo}期未中奖，已获得碎片，可在碎片商店兑换",
            iconUrl = "",
            itemText = "",
        )
    }
    return true
}

// ==================== 券码 / 拼图奖励 / 兑换 ====================

/** My lucky codes of the current round. */
fun showLuckySheepCouponListDialog(codes: List<String>) {
    showComposeDialog(PaddingValues(horizontal = 36.dp)) { dismiss ->
        LuckySheepDialogFrame(title = "我的幸运码", onClose = dismiss) {
            // An empty list shows a placeholder line instead of an empty list area.
            if (codes.isEmpty()) {
                Text("暂无幸运码", color = TextColor, fontSize = 14.sp)
            } else {
                // The list is capped at 280dp high and scrolls beyond that; codes have no key, so
                // repeated codes are still listed.
                LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 280.dp)) {
                    items(codes) { code ->
                        Text(
                            text = code,
                            color = TitleColor,
                            fontSize = 15.sp,
                            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

/** The puzzle was completed and its reward granted. */
fun showLuckySheepPuzzlePrizeDialog(reward: LuckySheepRewardBrief?) {
    // A null reward gives an empty icon URL and empty item text, so the notice shows only the
    // message.
    showLuckySheepNoticeDialog(
        title = "拼图完成",
        message = "奖励已发放",
        iconUrl = reward?.productIcon.orEmpty(),
        itemText = reward?.let { "${it.displayType()} ${it.displayName()}" }.orEmpty(),
    )
}

/** Asks before spending fragments on [item]; [onConfirm] runs the exchange. */
fun showLuckySheepFragmentExchangeConfirmDialog(item: LuckySheepFragmentExchangeItemDto, onConfirm: () -> Unit) {
    showComposeDialog(PaddingValues(horizontal = 36.dp)) { dismiss ->
        LuckySheepDialogFrame(title = "确认兑换", onClose = dismiss) {
            // A blank icon URL skips both the image and its spacer.
            if (item.productIcon.isNotBlank()) {
                NetImage(url = item.productIcon, modifier = Modifier.size(72.dp))
                Spacer(Modifier.height(8.dp))
            }
            Text(
                text = "消耗${item.fragmentCost}个碎片兑换 ${item.typeLabel()} ${item.name}（${item.expireLabel()}）",
                color = TextColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            // Dismissing comes first, so any dialog that onConfirm opens appears with this one
            // already closed; the ✕ closes the dialog without running onConfirm.
            LuckySheepDialogButton("确认兑换") {
                dismiss()
                onConfirm()
            }
        }
    }
}

/** My fragment exchange records, paged. */
fun showLuckySheepExchangeRecordDialog() {
    // This dialog uses narrower side padding than the others, which gives the record rows more
    // width.
    showComposeDialog(PaddingValues(horizontal = 24.dp)) { dismiss ->
        LuckySheepExchangeRecordDialogContent(dismiss)
    }
}

@Composable
fun LuckySheepExchangeRecordDialogContent(onClose: () -> Unit) {
    // remember keeps these values across recompositions; each newly opened dialog starts with an
    // empty list, no token and loaded false.
    val records = remember { mutableStateOf<List<LuckySheepFragmentExchangeLogItem>>(emptyList()) }
    val pageMore = remember { mutableStateOf(false) }
    val loadingMore = remember { mutableStateOf(false) }
    val nextPageToken = remember { mutableStateOf("") }
    val loaded = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // The first page is requested with an empty token and append false, so it replaces the list.
    LaunchedEffect(Unit) {
        loadExchangeRecordPage(loadingMore, records, pageMore, nextPageToken, loaded, pageToken = "", append = false)
    }
    // snapshotFlow emits the first and last visible item index, with 0 when nothing is laid out,
    // whenever either changes. The collector gets the same state holders that the first load uses.
    LaunchedEffect(listState) {
        snapshotFlow {
            listState.firstVisibleItemIndex to (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)
        }.collect(LuckySheepExchangeRecordCollector(pageMore, loadingMore, nextPageToken, records, loaded))
    }
    LuckySheepDialogFrame(title = "兑换记录", onClose = onClose) {
        // Before the first reply, loaded is false, so an empty list area shows rather than the
        // placeholder. Once loaded is true, including after a failed first request, an empty list
        // shows the placeholder.
        if (loaded.value && records.value.isEmpty()) {
            Text("暂无兑换记录", color = TextColor, fontSize = 14.sp, modifier = Modifier.padding(vertical = 24.dp))
        } else {
            LazyColumn(state = listState, modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp)) {
                // Compose requires these keys to be unique within the list; a record without an id
                // falls back to its code and creation time joined by an underscore.
                items(records.value, key = { it.id.ifEmpty { "${it.code}_${it.createdAt}" } }) { record ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        /**
                         * Weight 1f lets the text column take the free width and pushes the cost
                         * to the end of the row.
                         */
                        Column(modifier = Modifier.weight(1f)) {
                            Text(record.displayItem(), color = TitleColor, fontSize = 14.sp)
                            Text(record.displayTime(), color = TextColor, fontSize = 12.sp)
                        }
                        /**
                         * A cost of 30 reads "-30碎片".
                         */
                        Text("-${record.fragmentCost}碎片", color = TextColor, fontSize = 13.sp)
                    }
                }
            }
        }
    }
}

/**
 * Loads one page of exchange records: the first page replaces the list, a later one ([append])
 * is added to it; the token and the more flag follow the reply. A failed request keeps what is shown.
 */
internal suspend fun loadExchangeRecordPage(
    loadingMore: MutableState<Boolean>,
    records: MutableState<List<LuckySheepFragmentExchangeLogItem>>,
    pageMore: MutableState<Boolean>,
    nextPageToken: MutableState<String>,
    loaded: MutableState<Boolean>,
    pageToken: String,
    append: Boolean,
) {
    // loadingMore is raised before the request, on whatever context the caller runs, and is
    // cleared only at the end on the main dispatcher.
    loadingMore.value = true
    // A failed request or missing data gives null, which leaves the list, token and more flag
    // untouched.
    val reply = LuckySheepApi.listFragmentExchangeLogs(pageToken = pageToken)?.data
    withContext(Dispatchers.Main) {
        if (reply != null) {
            // With 20 records shown, an appended reply of 20 makes 40; with append false, the
            // reply's items replace the list outright.
            records.value = if (append) records.value + reply.items else reply.items
            nextPageToken.value = reply.nextPageToken
            pageMore.value = reply.pageMore
        }
        // This is set on success and failure alike, so the empty placeholder can appear and a
        // further page can be requested after an error.
        loaded.value = true
        loadingMore.value = false
    }
}

/** The puzzle period as "M.d-M.d"; blank when either end is unknown. */
fun formatLuckySheepPuzzlePeriod(startMs: Long, endMs: Long): String {
    // Zero or a negative value at either end counts as unknown.
    if (startMs <= 0L || endMs <= 0L) return ""
    return "${time2Date(startMs, "M.d")}-${time2Date(endMs, "M.d")}"
}

/**
 * The puzzle's rules as this page's own logic runs them: each ticket milestone reached in a round
 * grants one light, each light lights one cell, and lighting every cell completes the puzzle and
 * grants its reward. The wording is a guess — the event's rule texts are nowhere in the tree.
 */
fun showLuckySheepPuzzleRuleDialog() {
    showComposeDialog(PaddingValues(horizontal = 36.dp)) { dismiss ->
        LuckySheepDialogFrame(title = "拼图规则", onClose = dismiss) {
            // Milestones are joined with 、, so a list of 5, 10 and 20 would read 5、10、20 in the
            // first rule.
            listOf(
                "本期累计购买幸运券达到 ${DEFAULT_PUZZLE_TICKET_MILESTONES.joinToString("、")} 张时，各获得一次点亮机会。",
                "每次点亮一格拼图，点亮全部格子即完成拼图，获得拼图奖励。",
            ).forEach { rule ->
                Text(rule, color = TextColor, fontSize = 14.sp, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp))
            }
            Spacer(Modifier.height(12.dp))
            LuckySheepDialogButton("我知道了", onClick = dismiss)
        }
    }
}

/** A reward decoration tried on: the Me homepage with the reward in its slot. */
fun showLuckySheepDressPreviewDialog(reward: LuckySheepRewardBrief) {
    showComposeDialog(PaddingValues(horizontal = 36.dp)) { dismiss ->
        LuckySheepDialogFrame(title = "${reward.displayType()} ${reward.displayName()}", onClose = dismiss) {
            // The preview is fixed at 420dp high inside the frame.
            MeHomeDressEffectPreview(reward.toMeDressEffectPreviewState(), Modifier.fillMaxWidth().height(420.dp))
        }
    }
}

// ==================== 公共外观 ====================

private fun showLuckySheepNoticeDialog(title: String, message: String, iconUrl: String, itemText: String) {
    showComposeDialog(PaddingValues(horizontal = 36.dp)) { dismiss ->
        LuckySheepDialogFrame(title = title, onClose = dismiss) {
            // Each optional part is skipped together with its spacer when blank, so an empty icon
            // and empty item text leave only the message and the button.
            if (iconUrl.isNotBlank()) {
                NetImage(url = iconUrl, modifier = Modifier.size(88.dp))
                Spacer(Modifier.height(8.dp))
            }
            if (itemText.isNotBlank()) {
                Text(itemText, color = TitleColor, fontSize = 16.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
                Spacer(Modifier.height(6.dp))
            }
            Text(message, color = TextColor, fontSize = 14.sp, textAlign = TextAlign.Center)
            Spacer(Modifier.height(16.dp))
            LuckySheepDialogButton("我知道了", onClick = dismiss)
        }
    }
}

@Composable
private fun LuckySheepDialogFrame(title: String, onClose: () -> Unit, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(DialogBg, RoundedCornerShape(16.dp))
            .noIndicationClickable {}
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // A Box rather than a Row keeps the title centred across the full width while the ✕ sits
        // at the end, whatever each one's width.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = title,
                color = TitleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.Center),
            )
            Text(
                text = "✕",
                color = TextColor,
                fontSize = 16.sp,
                modifier = Modifier.align(Alignment.CenterEnd).noIndicationClickable(onClick = onClose),
            )
        }
        Spacer(Modifier.height(12.dp))
        // Content is laid out in the frame's Column, centred horizontally below the 12dp gap.
        content()
    }
}

@Composable
private fun LuckySheepDialogButton(text: String, onClick: () -> Unit) {
    // A corner radius of 22dp on a 44dp-high box is half the height, which rounds both ends fully.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(ButtonColor, RoundedCornerShape(22.dp))
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}
