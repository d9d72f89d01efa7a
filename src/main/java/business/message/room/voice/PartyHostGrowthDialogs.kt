/*
 * Shows two room-growth dialogs backed by a PartyHostGrowthPageModel. The first lets the user pick
 * how many spirit stones to feed the room; the second pages through the room's support log. Each
 * public show function opens an animated dialog and passes its dismiss callback to a private
 * composable. The feeding dialog holds the amount as text, limits it through its minus, plus and
 * all-stones controls, and checks it when the build button is tapped before calling
 * model.feedSpiritStones. The log dialog loads a first page on entry and appends further pages by
 * token as the user scrolls to the last row.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_room_growth_dialog
import and.composeapp.generated.resources.ic_fun_chat_game_start_dialog_close
import and.composeapp.generated.resources.ic_room_growth_build
import and.composeapp.generated.resources.ic_room_growth_stone
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.SpiritStoneSupportLog
import business.splash.noIndicationClickable
import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dialog.showAnimatedDialog
import library.widget.image.NinePatchImage
import library.widget.image.ResImage
import library.widget.image.rememberNinePatchCapInsetsFromDesign
import library.widget.themeColorPurple
import platform.util.time2Date
import platform.util.toast
import androidx.compose.foundation.lazy.LazyItemScope

private val DialogBg = Color(0xFF21285A)

/**
 * No dialog opens when the balance is zero or negative, or when the current level is 6 or higher;
 * either case only shows a toast and returns. On a successful feed, the dialog is dismissed first
 * and only then does onHostLevelUpdated receive the level from model.feedSpiritStones.
 */
fun showFeedSpiritStoneDialog(model: PartyHostGrowthPageModel, onHostLevelUpdated: (Int) -> Unit) {
    if (model.spiritStoneBalance <= 0L) {
        toast("灵石不足")
        return
    }
    if (model.currentLevel >= 6) {
        toast("已满级")
        return
    }
    showAnimatedDialog { dismiss ->
        FeedSpiritStoneDialogContent(
            model = model,
            onDismiss = dismiss,
            onSuccess = { level ->
                dismiss()
                onHostLevelUpdated(level)
            },
        )
    }
}

/**
 * Opens the log dialog with no pre-checks; all loading happens inside SupportLogsDialogContent.
 */
fun showSpiritStoneSupportLogsDialog(model: PartyHostGrowthPageModel) {
    showAnimatedDialog { dismiss ->
        SupportLogsDialogContent(model, dismiss)
    }
}

/**
 * Keeps the chosen amount as a digits-only string, so the text field and the buttons edit one
 * shared state. The value is only parsed and checked against the balance when the build button is
 * tapped.
 */
@Composable
private fun FeedSpiritStoneDialogContent(
    model: PartyHostGrowthPageModel,
    onDismiss: () -> Unit,
    onSuccess: (Int) -> Unit,
) {
    val balance = model.spiritStoneBalance
    // Keyed on balance, so the text resets whenever the model's balance changes. The start value
    // is min(10, balance), raised to at least 1. For example, a balance of 3 starts at "3" and a
    // balance of 25 starts at "10".
    val amountText = remember(balance) {
        mutableStateOf(minOf(10L, balance).coerceAtLeast(1L).toString())
    }
    Column(
        modifier = Modifier.padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            NinePatchImage(
                drawable = Res.drawable.bg_room_growth_dialog,
                capInsets = rememberNinePatchCapInsetsFromDesign(Res.drawable.bg_room_growth_dialog, 960, 844, 50, 220, 50, 50),
                modifier = Modifier.matchParentSize(),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 98.dp, end = 20.dp, bottom = 35.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("为本房间投出灵石", fontSize = 16.sp, color = Color.White, fontWeight = FontWeight.SemiBold)
                Row(
                    modifier = Modifier.padding(top = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("剩余灵石", fontSize = 12.sp, color = Color.White.copy(alpha = 0.75f))
                    ResImage(
                        res = Res.drawable.ic_room_growth_stone,
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(18.dp, 17.dp),
                    )
                    Text("$balance", fontSize = 12.sp, color = Color.White, fontWeight = FontWeight.Medium)
                }
                // Modifier order matters here. The first padding is space outside the pill, the
                // clip and dark background apply only inside it, and the last padding insets the
                // controls from the pill's edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 27.dp, vertical = 22.dp)
                        .clip(RoundedCornerShape(44.dp))
                        .background(ColorA(0x000000, 0.6f))
                        .padding(start = 13.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(darkTextColor, CircleShape)
                            .noIndicationClickable {
                                // An empty or unparsable field counts as 1, and the result never
                                // drops below 1. So "" becomes "1" and "1" stays "1". There is no
                                // upper clamp, so a typed "99" with a balance of 5 becomes "98".
                                val v = amountText.value.trim().toLongOrNull() ?: 1L
                                amountText.value = (v - 1L).coerceAtLeast(1L).toString()
                            },
                    ) {
                        Text("-", fontSize = 20.sp, color = Color.White.copy(alpha = 0.9f), modifier = Modifier.align(Alignment.Center).offset(y = (-3).dp))
                    }
                    // Since only digits pass the filter, a minus sign can never be entered. A
                    // value above the balance is still accepted here and is rejected only when the
                    // build button is tapped.
                    BasicTextField(
                        value = amountText.value,
                        onValueChange = { new ->
                            // Only digits are accepted; an empty field is allowed while typing
                            if (new.all { it.isDigit() }) amountText.value = new
                        },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(
                            fontSize = 17.sp,
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                        ),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    )
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .background(darkTextColor, CircleShape)
                            .noIndicationClickable {
                                // An empty or unparsable field counts as 0, so one tap gives "1".
                                // The result is capped at the balance; with a balance of 5, both
                                // "5" and a typed "99" become "5".
                                val v = amountText.value.trim().toLongOrNull() ?: 0L
                                amountText.value = (v + 1L).coerceAtMost(balance).toString()
                            },
                    ) {
                        Text("+", fontSize = 20.sp, color = Color.White.copy(alpha = 0.9f), modifier = Modifier.align(Alignment.Center).offset(y = (-3).dp))
                    }
                    Text(
                        "全部灵石",
                        modifier = Modifier
                            .padding(start = 14.dp)
                            .clip(RoundedCornerShape(44.dp))
                            .background(themeColorPurple)
                            .noIndicationClickable { amountText.value = balance.toString() }
                            .padding(horizontal = 7.dp, vertical = 4.dp),
                        fontSize = 12.sp,
                        color = Color.White,
                    )
                }
                ResImage(
                    res = Res.drawable.ic_room_growth_build,
                    modifier = Modifier
                        .size(270.dp, 55.dp)
                        .noIndicationClickable(!model.isFeeding) {
                            val amount = amountText.value.trim().toLongOrNull()
                            // Checks run in order. Empty text, unparsable text or a zero amount
                            // shows the first toast. An amount above the balance (for example 12
                            // with a balance of 10) shows the second toast. Only an amount from 1
                            // to the balance reaches the model.
                            when {
                                amount == null || amount <= 0L -> toast("请输入正确的灵石数量")
                                amount > balance -> toast("灵石不足")
                                else -> {
                                    // The dialog stays open while the request runs; it closes only
                                    // when the model returns a level through this callback.
                                    model.feedSpiritStones(amount) { level -> onSuccess(level) }
                                }
                            }
                        },
                )
            }
        }
        // The circular close button sits below the background card, outside the Box that holds the
        // nine-patch, and it only calls onDismiss.
        Box(
            modifier = Modifier
                .padding(top = 20.dp)
                .size(32.dp)
                .clip(CircleShape)
                .border(1.dp, ColorA(0x918A97), CircleShape)
                .background(ColorA(0x514C53), CircleShape)
                .noIndicationClickable { onDismiss() }
                .padding(5.dp),
            contentAlignment = Alignment.Center,
        ) {
            ResImage(
                res = Res.drawable.ic_fun_chat_game_start_dialog_close,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(ColorA(0xF6F1F8)),
            )
        }
    }
}

/**
 * Pages through the model's support logs using local state. logs stays null until the first page
 * arrives, isLoading covers that first request, and isLoadingMore covers each later one.
 * nextPageToken and hasMore come from the last token returned, and shouldLoadMore watches the
 * list's scroll position to decide when the next page is due.
 */
@Composable
private fun SupportLogsDialogContent(model: PartyHostGrowthPageModel, onDismiss: () -> Unit) {
    val logs = remember { mutableStateOf<List<SpiritStoneSupportLog>?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val isLoadingMore = remember { mutableStateOf(false) }
    val hasMore = remember { mutableStateOf(false) }
    val nextPageToken = remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState()
    // True once the last loaded log is visible and another page can be requested
    val shouldLoadMore = remember {
        derivedStateOf {
            if (!hasMore.value || isLoadingMore.value || isLoading.value) return@derivedStateOf false
            val currentLogs = logs.value ?: return@derivedStateOf false
            if (currentLogs.isEmpty()) return@derivedStateOf false
            // This reads layoutInfo inside derivedStateOf, so the value updates as the list
            // scrolls. For example, with 20 logs loaded, it turns true once the item at index 19
            // is visible.
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf false
            lastVisible.index >= currentLogs.size - 1
        }
    }
    // Keyed on roomId, so a new room clears the token and flags and reloads from the start. The
    // first page replaces the list instead of adding to it.
    LaunchedEffect(model.roomId) {
        isLoading.value = true
        hasMore.value = false
        nextPageToken.value = null
        model.loadSupportLogs { pageLogs, nextToken ->
            logs.value = pageLogs
            nextPageToken.value = nextToken
            // A null or empty token means no later page, which keeps shouldLoadMore false from
            // then on.
            hasMore.value = !nextToken.isNullOrEmpty()
            isLoading.value = false
        }
    }
    // The effect restarts every time the boolean flips, so the flags are checked again here.
    // Setting isLoadingMore makes shouldLoadMore false, and no further request starts until the
    // callback clears that flag. If the last row is still visible after the new page lands, the
    // value turns true again and the next page loads.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && !isLoadingMore.value && hasMore.value) {
            val token = nextPageToken.value
            if (token.isNullOrEmpty()) return@LaunchedEffect
            isLoadingMore.value = true
            model.loadSupportLogs(token) { pageLogs, nextToken ->
                logs.value = (logs.value ?: emptyList()) + pageLogs
                nextPageToken.value = nextToken
                hasMore.value = !nextToken.isNullOrEmpty()
                isLoadingMore.value = false
            }
        }
    }
    Column(
        modifier = Modifier.padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            NinePatchImage(
                drawable = Res.drawable.bg_room_growth_dialog,
                capInsets = rememberNinePatchCapInsetsFromDesign(Res.drawable.bg_room_growth_dialog, 960, 844, 50, 220, 50, 50),
                modifier = Modifier.matchParentSize(),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 31.dp, vertical = 22.dp),
            ) {
                Text(
                    "建造记录",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 28.sp,
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 30.dp, bottom = 8.dp)
                        .background(
                            listOf(Color.Transparent, ColorA(0xFF9E30, 0.8f), Color.Transparent),
                        ),
                ) {
                    Text("事件", modifier = Modifier.weight(1f).padding(vertical = 6.dp), fontSize = 12.sp, color = Color.White.copy(alpha = 0.55f), textAlign = TextAlign.Center)
                    Text("数量", modifier = Modifier.weight(1f).padding(vertical = 6.dp), fontSize = 12.sp, color = Color.White.copy(alpha = 0.55f), textAlign = TextAlign.Center)
                }
                when {
                    // Loading takes priority, so the text for an empty or null log list appears
                    // only after the first page has arrived.
                    isLoading.value -> Text("加载中...", modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), fontSize = 12.sp, color = Color.White.copy(alpha = 0.45f), textAlign = TextAlign.Center)
                    logs.value.isNullOrEmpty() -> Text("暂无记录", modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), fontSize = 12.sp, color = Color.White.copy(alpha = 0.45f), textAlign = TextAlign.Center)
                    else -> {
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp),
                            state = listState,
                            verticalArrangement = Arrangement.spacedBy(14.dp),
                        ) {
                            val list = logs.value ?: emptyList()
                            items(
                                list,
                                key = { "${it.accountId}_${it.createdAt}_${it.amount}" },
                            ) { log ->
                                SupportLogRow(log)
                            }
                            // This extra item is added only while a later page is loading. It
                            // comes after every log, so the shouldLoadMore index check, based on
                            // the log count, is unaffected.
                            if (isLoadingMore.value) {
                                item(key = "support_logs_loading_more") {
                                    Text(
                                        "加载中...",
                                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                                        fontSize = 12.sp,
                                        color = Color.White.copy(alpha = 0.45f),
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Splits the row into two columns of equal weight, matching the header's two weighted cells. The
 * left column shows the account name and time; the right shows the amount with the stone icon.
 */
@Composable
private fun SupportLogRow(log: SpiritStoneSupportLog) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f).padding(end = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Limited to one line with an ellipsis, so a long account name cannot push the time
            // below it out of line with the amount.
            Text(
                "${log.accountName}添加",
                fontSize = 13.sp,
                color = Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                time2Date(log.createdAt, "yyyy年 M月dd日 HH:mm"),
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 11.sp,
                color = Color.White.copy(alpha = 0.45f),
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ResImage(
                    res = Res.drawable.ic_room_growth_stone,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(18.dp, 17.dp),
                )
                Text(
                    "+${log.amount}",
                    fontSize = 14.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * Holds a lambda for a list item that shows the loading text.
 */
object ComposableSingletonsPartyHostGrowthDialogsKt {

    /**
     * Uses the same text, color, size and vertical padding as the loading item inside the log
     * list.
     */
    internal val loadingRow: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "加载中...",
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = 0.dp,
                vertical = 8.dp
            ),
            color = Color.White.copy(alpha = 0.45f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

// Renders one row of the support logs list for the given index.
private class SupportLogsItemContent(
    private val items: List<Any?>
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Renders the row at the given index by looking it up in the list held by this object.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The element at index must be a SpiritStoneSupportLog; any other type, including null,
        // makes this cast throw.
        val item = items[index] as SpiritStoneSupportLog
        SupportLogRow(item)
    }
}
