/*
 * Builds the bottom sheets for a voice room's lucky bag. The join sheet lists prizes, entry
 * conditions and a draw countdown; the progress sheet shows how far the room's pool is toward the
 * next bag; the rules sheet lists numbered rules. The public show/open functions read values from
 * VoiceRoomIMPageModel and pass them through showBottomDialog into private composables. Those
 * composables substitute placeholder prizes, conditions, tasks, rules and texts whenever the
 * model's lists or strings are empty. The help icons route through openLuckyBagRulesSheet, which
 * only shows the rules after model.ensureLuckyBagRules calls back. Detail buttons either close the
 * sheet and pass the trimmed jump URL to parseMediator, or toast when that URL is blank.
 */
package business.message.room.voice

import androidx.compose.ui.graphics.Color
import business.message.room.voice.model.bean.RoomFortuneParticipateCondition
import library.widget.dialog.showBottomDialog
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_common_help
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.RoomFortunePrizePreview
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_lucky_bag_3
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.MutableState
import platform.util.toast
import platform.widget.NetImage
import and.composeapp.generated.resources.ic_lucky_chat
import and.composeapp.generated.resources.ic_lucky_gift
import and.composeapp.generated.resources.ic_lucky_mic
import and.composeapp.generated.resources.ic_lucky_stay
import business.common.parseMediator
import business.message.room.voice.model.bean.RoomFortuneTaskItem
import androidx.compose.ui.tooling.preview.Preview
import org.jetbrains.compose.resources.DrawableResource
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Shared palette. The three SheetBg colors are the stops of the same top-down gradient, at 0, 0.28
 * and 0.55–1.0, used by all three sheets, so changing one recolors every sheet.
 */
private val SheetBgOrange = Color(0xFFFFE8CD)
private val SheetBgCream = Color(0xFFFFFAF2)
private val SheetBgWhite = Color.White
private val TitleColor = Color(0xFF333333)
private val SubTitleColor = Color(0xFF333333)
private val DescColor = Color(0xFF666666)
private val ConditionDone = Color(0xFF999999)
private val PrizeCardBg = Color(0xFFFFDEB3)
/**
 * ButtonOrange is the normal action colour; ButtonWaitingOrange replaces it on the join button
 * once the sheet is in the waiting-for-draw state.
 */
private val ButtonOrange = Color(0xFFFFA939)
private val ButtonWaitingOrange = Color(0xFFFFC070)

/**
 * Produces the label for one condition row. Blank text becomes the follow-room text for type 1 and
 * "" for other types, and the next check turns "" into the follow-room text too, so a label is
 * never empty. Examples: type 2 with "点点福袋抽好运" becomes "发送弹幕：点点福袋抽好运"; type 2 that already starts
 * with the prefix is returned unchanged; type 3 with blank text becomes "关注派对房间".
 */
private fun formatLuckyBagConditionText(row: RoomFortuneParticipateCondition): String {
    val baseText = row.text.ifBlank {
        if (row.type == 1) "关注派对房间" else ""
    }
    // Reached for any blank text, including a blank type 2. That case returns the follow-room text
    // without the 弹幕 prefix, because this return comes before the prefix check.
    if (baseText.isEmpty()) return "关注派对房间"
    // type=2 的条件文案需要补齐“发送弹幕：”前缀。
    if (row.type != 2 || baseText.startsWith("发送弹幕：")) return baseText
    return "发送弹幕：$baseText"
}

/**
 * Opens the join sheet with a snapshot of the model's lucky bag fields. The help icon opens the
 * rules sheet on top of it.
 */
fun showLuckyBagParticipateSheet(model: VoiceRoomIMPageModel) {
    showBottomDialog { _ ->
        val hasParticipated = model.luckyBagParticipated || model.isFollowed
        // The countdown string comes from model.formatLuckyBagCountdown(luckyBagDrawRemainSec).
        // onParticipate relays the success flag from model.participateLuckyBag into the sheet's
        // completion callback, which is what moves the sheet into the waiting state.
        LuckyBagParticipateSheetContent(
            roomFollowed = hasParticipated,
            participantCount = model.luckyBagParticipantCount,
            countdownText = model.formatLuckyBagCountdown(model.luckyBagDrawRemainSec),
            title = model.luckyBagDisplayName,
            description = model.luckyBagDescription,
            conditions = model.luckyBagParticipateConditions,
            prizes = model.luckyBagPrizes,
            onHelp = {
                openLuckyBagRulesSheet(model)
            },
            onParticipate = { done ->
                model.participateLuckyBag { success ->
                    done(success)
                }
            }
        )
    }
}


/**
 * The join sheet body. onParticipate receives a completion callback and must eventually call it
 * with true or false. Until then the button stays disabled, and only true switches the sheet to
 * the waiting state. The title default only applies when the argument is omitted, as in the
 * previews.
 */
@Composable
private fun LuckyBagParticipateSheetContent(
    roomFollowed: Boolean,
    participantCount: Long,
    countdownText: String,
    title: String = "金秋福袋",
    description: String,
    conditions: List<RoomFortuneParticipateCondition>,
    prizes: List<RoomFortunePrizePreview>,
    onHelp: () -> Unit,
    onParticipate: ((Boolean) -> Unit) -> Unit,
) {
    // True from the tap until onParticipate's callback runs. While true, the button has no click
    // handler, so repeated taps cannot start a second request. If the callback is never called,
    // the button stays inactive for this composition.
    val isParticipating = remember { mutableStateOf(false) }
    // An empty prize list is replaced by one placeholder card with productCode "placeholder" and
    // 1000 coins, so the prize row is never empty.
    val displayPrizes =
        if (prizes.isNotEmpty()) {
            prizes
        } else {
            listOf(
                RoomFortunePrizePreview().apply {
                    name = "道具名称"
                    productCode = "placeholder"
                    coinAmount = 1000
                },
            )
        }
    // An empty condition list is replaced by one type-1 follow condition whose achieved flag is
    // roomFollowed. A followed or already-joined room therefore opens directly in the waiting
    // state.
    val displayConditions =
        if (conditions.isNotEmpty()) {
            conditions
        } else {
            listOf(
                RoomFortuneParticipateCondition().apply {
                    type = 1
                    text = "关注派对房间"
                    achieved = roomFollowed
                },
            )
        }
    // displayConditions is never empty here, so this is false exactly when at least one condition
    // has achieved == false.
    val allAchieved = displayConditions.all { it.achieved }
    // Once every condition is met the sheet switches to the waiting-for-draw state.
    val isAllConditionsAchieved = remember(allAchieved) { mutableStateOf(allAchieved) }
    // The gradient is clipped to rounded top corners only. navigationBarsPadding keeps the button
    // above the system navigation bar.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    brush =
                        Brush.verticalGradient(
                            colorStops =
                                arrayOf(
                                    0.0f to SheetBgOrange,
                                    0.28f to SheetBgCream,
                                    0.55f to SheetBgWhite,
                                    1.0f to SheetBgWhite,
                                ),
                        ),
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                ).navigationBarsPadding()
                .padding(bottom = 16.dp),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The caller always passes model.luckyBagDisplayName, so the parameter default never
            // applies there. This ifBlank supplies the fallback title when that name is blank.
            Text(
                text = "参与${title.ifBlank { "金秋福袋" }}",
                modifier = Modifier.align(Alignment.Center),
                color = TitleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            ResImage(
                res = Res.drawable.ic_common_help,
                modifier =
                    Modifier
                        .align(Alignment.CenterEnd)
                        .size(22.dp)
                        .noIndicationClickable(onClick = onHelp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color(0xFFEE8F13)),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("福袋奖品", color = TitleColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            WidthSpace(8.dp)

            Text("${participantCount}人已参与", color = DescColor, fontSize = 12.sp)
            // The weighted empty Box takes all leftover width, which pushes the countdown group to
            // the right edge.
            Box(modifier = Modifier.weight(1f))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A blank countdown shows "00:00" rather than an empty slot before "后开奖".
                Text(countdownText.ifBlank { "00:00" }, color = Color(0xFFE57C13), fontSize = 12.sp)
                WidthSpace(4.dp)

                Text("后开奖", color = TitleColor, fontSize = 12.sp)
            }
        }
        HeightSpace(12.dp)
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keys must be unique within the LazyRow. Each key is productCode, or name when
            // productCode is empty, so two prizes sharing a code (or both codeless with the same
            // name) would give the same key.
            items(
                displayPrizes,
                key = { it.productCode.ifEmpty { it.name } },
            ) { prize ->
                LuckyBagPrizeCard(preview = prize)
            }
        }
        // A blank description shows placeholder text.
        Text(
            text = description.ifBlank { "这是说明文案" },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            color = DescColor,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )
        // A 0.5dp grey hairline separating the prize section from the conditions.
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(0.5.dp).background(Color(0xFFE0E0E0)),
        )
        HeightSpace(12.dp)

        // The header switches from "参与条件" to "等待开奖" once the local waiting flag is set.
        Text(
            text = if (isAllConditionsAchieved.value) "等待开奖" else "参与条件",
            modifier = Modifier.padding(horizontal = 14.dp),
            color = TitleColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        HeightSpace(10.dp)
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            displayConditions.forEach { condition ->
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    Text(
                        text = formatLuckyBagConditionText(condition),
                        modifier = Modifier.weight(1f),
                        color = SubTitleColor,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    // A row reads "已达成" if its own condition is achieved or the sheet is in the
                    // waiting state. Example: conditions [achieved, not achieved] show "已达成",
                    // "未达成" before joining; after a successful tap both rows show "已达成".
                    Text(
                        text = if (!condition.achieved && !isAllConditionsAchieved.value) "未达成" else "已达成",
                        color = ConditionDone,
                        fontSize = 13.sp,
                    )
                }
            }
        }
        HeightSpace(24.dp)
        // The button fills the width inside 16dp margins. Its background turns the lighter waiting
        // orange once all conditions count as achieved.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(40.dp)
                    .background(
                        color = if (isAllConditionsAchieved.value) ButtonWaitingOrange else ButtonOrange,
                        shape = RoundedCornerShape(24.dp),
                    ).run {
                        // A click handler is attached only while the sheet is not waiting and no
                        // request is pending. In the waiting state the button is just a label
                        // saying not to leave the room.
                        if (isAllConditionsAchieved.value || isParticipating.value) {
                            this
                        } else {
                            noIndicationClickable(
                                onClick = {
                                    isParticipating.value = true
                                    onParticipate { success ->
                                        isParticipating.value = false
                                        // Failure only clears isParticipating, which re-enables
                                        // the button. This path shows no message.
                                        if (success) {
                                            isAllConditionsAchieved.value = true
                                        }
                                    }
                                },
                            )
                        }
                    },
            contentAlignment = Alignment.Center,
        ) {
            // The label follows the same waiting flag as the header and the button colour.
            Text(
                text = if (isAllConditionsAchieved.value) "请勿离开派对房间" else "一键参与",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}


// Ignores repeated taps while a request is running; marks the bag as joined on success.
private fun participateLuckyBag(
    onParticipate: ((Boolean) -> Unit) -> Unit,
    submitting: MutableState<Boolean>,
    participated: MutableState<Boolean>
) {
    // Returns without calling onParticipate while a request is pending. This is what makes
    // repeated taps no-ops.
    if (submitting.value) return
    // Set before calling onParticipate so the guard holds during the request. A callback that
    // completes synchronously clears it again before onParticipate returns.
    submitting.value = true
    onParticipate { success ->
        submitting.value = false
        if (success) {
            participated.value = true
        } else {
            // Only failure shows a toast. On success, participated is set and no message is shown.
            toast("参与失败，请稍后重试")
        }
    }
}

/**
 * One prize tile: a 94dp rounded, bordered box holding a 70dp icon, then the coin amount and the
 * name.
 */
@Composable
private fun LuckyBagPrizeCard(preview: RoomFortunePrizePreview) {
    Column(
        modifier = Modifier.width(88.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(94.dp)
                .background(PrizeCardBg, RoundedCornerShape(10.dp))
                .border(1.dp, Color(0xFFFFC888), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            // A non-blank iconUrl loads the remote image; otherwise the bundled lucky bag drawable
            // is shown.
            if (preview.iconUrl.isNotBlank()) {
                NetImage(
                    preview.iconUrl,
                    modifier = Modifier.size(70.dp),
                    contentScale = ContentScale.Fit
                )
            } else {
                ResImage(
                    Res.drawable.ic_lucky_bag_3,
                    modifier = Modifier.size(70.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
        HeightSpace(6.dp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResImage(
                Res.drawable.coin,
                modifier = Modifier.size(14.dp),
                contentScale = ContentScale.Fit
            )
            WidthSpace(2.dp)
            // A null, zero or negative coinAmount shows "--". For example, 1000 shows "1000" and 0
            // shows "--".
            Text(
                text = preview.coinAmount?.takeIf { it > 0 }?.toString() ?: "--",
                color = Color(0xFFD38D15),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
        HeightSpace(2.dp)
        // A blank name falls back to the placeholder name, kept to one ellipsized line.
        Text(
            text = preview.name.ifBlank { "道具名称" },
            color = SubTitleColor,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Preview in the unjoined state with two unmet conditions; the type-2 row gets the 弹幕 prefix. The
 * completion is called immediately with true, so a tap flips the sheet straight to waiting.
 */
@Preview
@Composable
private fun PreviewLuckyBagParticipateSheet() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        LuckyBagParticipateSheetContent(
            roomFollowed = false,
            participantCount = 99L,
            countdownText = "04:14",
            description = "这是说明文案这是说明文案这是说明文案",
            conditions = listOf(
                RoomFortuneParticipateCondition().also {
                    it.type = 1
                    it.text = "关注派对房间"
                },
                RoomFortuneParticipateCondition().also {
                    it.type = 2
                    it.text = "点点福袋抽好运"
                    it.extra = 2
                },
            ),
            prizes = emptyList(),
            onHelp = {},
        ) { complete ->
            complete(true)
        }
    }
}

/**
 * Preview with every condition achieved, so the sheet opens in the waiting state with an inactive
 * button.
 */
@Preview
@Composable
private fun PreviewLuckyBagParticipateSheetFollowed() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        LuckyBagParticipateSheetContent(
            roomFollowed = true,
            participantCount = 99L,
            countdownText = "04:14",
            description = "这是说明文案这是说明文案这是说明文案",
            conditions = listOf(
                RoomFortuneParticipateCondition().also {
                    it.type = 1
                    it.text = "关注派对房间"
                    it.achieved = true
                },
                RoomFortuneParticipateCondition().also {
                    it.type = 2
                    it.text = "点点福袋抽好运"
                    it.extra = 2
                    it.achieved = true
                },
            ),
            prizes = emptyList(),
            onHelp = {},
        ) { complete ->
            complete(true)
        }
    }
}

/**
 * Maps a server task to a display row, or returns null when the trimmed title is empty. The
 * caller's mapNotNull drops those tasks.
 */
private fun RoomFortuneTaskItem.toLuckyBagTaskUi(): LuckyBagTaskUi? {
    val displayTitle = title.trim()
    if (displayTitle.isEmpty()) return null
    // Falls back to the task type when no icon key is given
    val resourceKey = icon.takeIf { it.isNotBlank() } ?: type
    // Matched in lowercase, so "MIC" and "mic" pick the same icon. An unrecognised key uses the
    // gift icon. Example: icon "" and type "Chat" give the chat icon.
    val icRes = when (resourceKey.lowercase()) {
        "mic" -> Res.drawable.ic_lucky_mic
        "chat" -> Res.drawable.ic_lucky_chat
        "gift" -> Res.drawable.ic_lucky_gift
        "stay" -> Res.drawable.ic_lucky_stay
        else -> Res.drawable.ic_lucky_gift
    }

    // This local shadows the property, but inside its own initializer the name still refers to the
    // receiver's rewardText. Server text wins; otherwise reward 20 gives "+20福气值", and reward 0
    // gives "", so the row shows no reward.
    val rewardText = rewardText.takeIf { it.isNotBlank() }
        ?: if (reward > 0L) "+${reward}福气值" else ""

    // A blank id falls back to the trimmed title, so the id is always non-empty.
    return LuckyBagTaskUi(
        id = id.takeIf { it.isNotBlank() } ?: displayTitle,
        title = displayTitle,
        rewardText = rewardText,
        icon = icRes,
        iconUrl = iconUrl,
    )
}

/**
 * Opens the progress sheet. Tasks are mapped from the model, with unusable entries dropped. Both
 * click handlers are remembered, keyed on the model and the dialog's dismiss.
 */
fun showLuckyBagProgressSheet(model: VoiceRoomIMPageModel) {
    showBottomDialog { dismiss ->
        LuckyBagProgressSheetContent(
            title = model.luckyBagDisplayName,
            pool = model.luckyBagPool,
            threshold = model.luckyBagThreshold,
            tasks = model.luckyBagTasks.mapNotNull { it.toLuckyBagTaskUi() },
            onHelp = remember(model) { { openLuckyBagRulesSheet(model) } },
            onViewDetail = remember(model, dismiss) { {
                // A blank trimmed URL only toasts and leaves the sheet open. Otherwise the sheet
                // is dismissed first and the URL is handed to parseMediator.
                val jumpUrl = model.luckyBagJumpUrl.trim()
                if (jumpUrl.isEmpty()) {
                    toast("活动详情即将开放")
                } else {
                    dismiss()
                    parseMediator(jumpUrl)
                }
            } },
        )
    }
}

/**
 * The rules sheet is shown from inside ensureLuckyBagRules' callback, so it appears only when the
 * model calls back, with the rules and jump URL it provides.
 */
fun openLuckyBagRulesSheet(model: VoiceRoomIMPageModel) {
    model.ensureLuckyBagRules { rules, jumpUrl ->
        showLuckyBagRulesSheet(rules = rules, jumpUrl = jumpUrl)
    }
}

fun showLuckyBagRulesSheet(
    rules: List<String>,
    jumpUrl: String,
) {
    // Blank rules are dropped; a placeholder line is shown when none remain.
    val displayRules = rules.filter { it.isNotBlank() }.ifEmpty {
        listOf("规则说明即将开放")
    }
    // The click handler is remembered, keyed on jumpUrl and dismiss, so it is rebuilt only when
    // one of them changes.
    showBottomDialog { dismiss ->
        val onViewDetailClick = remember(jumpUrl, dismiss) {
            {
                // Same routing as the progress sheet: a blank trimmed URL toasts and keeps the
                // sheet open; otherwise the sheet is dismissed, then parseMediator runs.
                val url = jumpUrl.trim()
                if (url.isEmpty()) {
                    toast("活动详情即将开放")
                } else {
                    dismiss()
                    parseMediator(url)
                }
            }
        }
        LuckyBagRulesSheetContent(
            rules = displayRules,
            onViewDetail = onViewDetailClick,
        )
    }
}

/**
 * Rules sheet body: a centred title, the numbered rules, and one detail button wired to
 * onViewDetail.
 */
@Composable
private fun LuckyBagRulesSheetContent(
    rules: List<String>,
    onViewDetail: () -> Unit,
) {
    val bgBrush = Brush.verticalGradient(
        0f to SheetBgOrange,
        0.28f to SheetBgCream,
        0.55f to SheetBgWhite,
        1f to SheetBgWhite,
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = bgBrush,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "规则",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            color = TitleColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Numbers start at 1 by position in the list given. Because blank rules were filtered
            // out earlier, numbering has no gaps; for example, the second remaining rule shows as
            // "2. …".
            rules.forEachIndexed { index, rule ->
                Text(
                    text = "${index + 1}. $rule",
                    color = DescColor,
                    fontSize = 13.sp,
                    lineHeight = 20.sp,
                )
            }
        }

        HeightSpace(24.dp)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(40.dp)
                .background(
                    color = ButtonOrange,
                    shape = RoundedCornerShape(24.dp),
                )
                .noIndicationClickable { onViewDetail() },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "查看活动详情",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}


// Compose UI for the lucky bag progress panel.
@Composable
private fun LuckyBagProgressSheetContent(
    title: String = "金秋福袋",
    pool: Long,
    threshold: Long,
    tasks: List<LuckyBagTaskUi>,
    onHelp: () -> Unit,
    onViewDetail: () -> Unit,
) {
    // Blank titles fall back here too, since the caller always passes the model's name.
    val displayTitle = title.ifBlank { "金秋福袋" }
    // A negative threshold is treated as 0.
    val safeThreshold = threshold.coerceAtLeast(0L)
    // With a positive threshold, the pool is clamped to 0..threshold: pool 12000 with threshold
    // 9999 shows 9999, and a negative pool shows 0. With threshold 0, the pool is only floored at
    // 0, so the label can read e.g. "500/0".
    val safeProgress = if (safeThreshold > 0) pool.coerceAtLeast(0L).coerceAtMost(safeThreshold) else pool.coerceAtLeast(0L)
    // Example: pool 999 and threshold 9999 give about 0.0999, a bar about 10% full. A zero
    // threshold gives 0, so the bar stays empty instead of dividing by zero.
    val progressFraction = if (safeThreshold > 0) (safeProgress.toFloat() / safeThreshold.toFloat()).coerceIn(0f, 1f) else 0f
    // Fallback task list shown when no tasks are supplied
    val displayTasks = if (tasks.isEmpty()) {
        listOf(
            LuckyBagTaskUi(
                id = "mic",
                title = "开麦满10分钟",
                rewardText = "+20福气值",
                icon = Res.drawable.ic_lucky_mic,

            ),
            LuckyBagTaskUi(
                id = "chat",
                title = "公屏有效互动 ≥ 5条",
                rewardText = "+5福气值",
                icon = Res.drawable.ic_lucky_chat,

            ),
            LuckyBagTaskUi(
                id = "gift",
                title = "送礼每10咩币",
                rewardText = "+1福气值",
                icon = Res.drawable.ic_lucky_gift,

            ),
            LuckyBagTaskUi(
                id = "stay",
                title = "房内停留满10分钟",
                rewardText = "+5福气值",
                icon = Res.drawable.ic_lucky_stay,

            ),
        )
    } else {
        tasks
    }
    // Same gradient stops as the other two sheets.
    val panelBg = Brush.verticalGradient(
        0f to SheetBgOrange,
        0.28f to SheetBgCream,
        0.55f to SheetBgWhite,
        1f to SheetBgWhite,
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(panelBg, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
    ) {
        Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp)) {
            Text(displayTitle, Modifier.align(Alignment.Center), TitleColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            ResImage(
                res = Res.drawable.ic_common_help,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(22.dp)
                    .noIndicationClickable(onClick = onHelp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color(0xFFEE8F13)),
            )
        }

        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("距离下一次福袋掉落：", color = TitleColor, fontSize = 13.sp)
            // Shows the clamped progress over the clamped threshold, e.g. "999/9999".
            Text("$safeProgress/$safeThreshold", color = Color(0xFFE57C13), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
        HeightSpace(10.dp)
        // The 8dp track; the filled bar inside it takes progressFraction of the track's width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(8.dp)
                .background(Color(0xFFFFE0B8), RoundedCornerShape(4.dp)),
        ) {
            // fillMaxWidth(fraction) is measured against the track. Fraction 0 gives a zero-width
            // bar and 1 fills the track.
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = progressFraction)
                    .height(8.dp)
                    .background(ButtonOrange, RoundedCornerShape(4.dp)),
            )
        }

        HeightSpace(18.dp)
        Text("如何增加福气值？", Modifier.padding(horizontal = 16.dp), color = TitleColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        HeightSpace(12.dp)
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            displayTasks.forEach { item ->
                LuckyBagTaskRow(item)
            }
        }

        HeightSpace(24.dp)
        // Always clickable. Whether it navigates or only toasts is decided by onViewDetail.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(40.dp)
                .background(ButtonOrange, RoundedCornerShape(24.dp))
                .noIndicationClickable(onClick = onViewDetail),
            contentAlignment = Alignment.Center,
        ) {
            Text("查看活动详情", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        }
    }
}



/**
 * One task row with a fixed 56dp height. The title is weighted and limited to one ellipsized line,
 * so the reward text at the end always stays visible. An empty rewardText takes no space.
 */
@Composable
private fun LuckyBagTaskRow(ui: LuckyBagTaskUi) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .border(1.dp, Color(0xFFFFE8CD), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
            // Remote icon when a URL is given, otherwise the bundled resource icon
            if (ui.iconUrl.isNotBlank()) {
                NetImage(url = ui.iconUrl, modifier = Modifier.size(36.dp), contentScale = ContentScale.Fit)
            } else {
                ResImage(res = ui.icon, modifier = Modifier.size(36.dp), contentScale = ContentScale.Fit)
            }
        }
        WidthSpace(width = 10.dp)
        Text(
            text = ui.title,
            modifier = Modifier.weight(1f),
            color = TitleColor,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(text = ui.rewardText, color = Color(0xFFE57C13), fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Preview with pool 999 of 9999 and no tasks, so the placeholder task list and a roughly 10% bar
 * are shown.
 */
@Preview
@Composable
private fun PreviewLuckyBagProgressSheet() {
    Box(modifier = Modifier.fillMaxWidth().background(Color(0x99000000)), contentAlignment = Alignment.BottomCenter) {
        LuckyBagProgressSheetContent(
            pool = 999L,
            threshold = 9999L,
            tasks = emptyList(),
            onHelp = {},
            onViewDetail = {}
        )
    }
}

/**
 * Preview of the rules sheet with five rules, numbered 1 to 5.
 */
@Preview
@Composable
private fun PreviewLuckyBagRulesSheet() {
    val rules = listOf(
        "金秋福袋为活动专属福袋玩法，派对房积攒福气值达到指定进度后，即可触发1个「金秋福袋」。",
        "福袋派送后，开启5分钟倒计时。倒计时期间进入房间的用户均可点击福袋参与抽取，倒计时结束后福袋开启，公布获奖用户。",
        "为派对房贡献福气值，可提升本次福袋抽中高价值奖励的机会；贡献越多，中奖机会越高。",
        "福袋奖励随机抽取，具体奖励以实际抽取结果为准。",
        "最终解释权归示例app所有。"
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        LuckyBagRulesSheetContent(rules) {}
    }
}

/**
 * Display model for a task row. icon is the bundled image; iconUrl defaults to "", in which case
 * LuckyBagTaskRow falls back to icon.
 */
private data class LuckyBagTaskUi(
    val id: String,
    val title: String,
    val rewardText: String,
    val icon: DrawableResource,
    val iconUrl: String = "",
)

/**
 * A prize cell renderer that implements the composable (LazyItemScope, Int) function type, so it
 * can be passed where lazy list item content is expected. It draws items[index], so index must be
 * within the bounds of items or the lookup throws.
 */
class LuckyBagPrizeItemContent(
    private val items: List<RoomFortunePrizePreview>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            LuckyBagPrizeCard(
                items[index],
            )
        }
    }
}
