package business.message.room.voice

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.RoomFortuneParticipateCondition
import business.message.room.voice.model.bean.RoomFortunePrizePreview
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage

private val SheetBgOrange = Color(0xFFFFE8CD)
private val SheetBgCream = Color(0xFFFFFAF2)
private val SheetBgWhite = Color.White
private val TitleColor = Color(0xFF333333)
private val SubTitleColor = Color(0xFF333333)
private val DescColor = Color(0xFF666666)
private val ConditionDone = Color(0xFF999999)
private val ButtonOrange = Color(0xFFFFA939)
private val ButtonWaitingOrange = Color(0xFFFFC070)

/**
 * Participation sheet for a lucky bag. onParticipate receives a completion callback that must be
 * invoked with the result. If it is never invoked, the button stays disabled for as long as this
 * composition lives.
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
    // Set while a participation request is in flight. It removes the click handler so repeated
    // taps cannot start overlapping requests.
    val isParticipating = remember { mutableStateOf(false) }
    // An empty prize list still renders one placeholder card, so the prize row never collapses.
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
    // Without server conditions, a single follow-the-room condition is shown, and its achieved
    // flag mirrors roomFollowed.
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
    // This is true for the fallback list only when roomFollowed is true. For supplied conditions,
    // every entry must be achieved.
    val allAchieved = displayConditions.all { it.achieved }
    // Once every condition is met the sheet switches to the waiting-for-draw state.
    val isAllConditionsAchieved = remember(allAchieved) { mutableStateOf(allAchieved) }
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
            // The weighted spacer pushes the countdown group to the trailing edge.
            Box(modifier = Modifier.weight(1f))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A blank countdown falls back to a fixed zero time instead of an empty label.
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
            // LazyRow throws on duplicate keys. Prizes sharing a productCode, or with an empty
            // code and the same name, must not be passed together.
            items(
                displayPrizes,
                key = { it.productCode.ifEmpty { it.name } },
            ) { prize ->
                LuckyBagPrizeCard(prize = prize)
            }
        }
        Text(
            text = description.ifBlank { "这是说明文案" },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            color = DescColor,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(0.5.dp).background(Color(0xFFE0E0E0)),
        )
        HeightSpace(12.dp)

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
                    // In the waiting state, every row reads as achieved, whatever its own flag
                    // says.
                    Text(
                        text = if (!condition.achieved && !isAllConditionsAchieved.value) "未达成" else "已达成",
                        color = ConditionDone,
                        fontSize = 13.sp,
                    )
                }
            }
        }
        HeightSpace(24.dp)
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
                        // Leaving the modifier unchanged makes the button inert both in the
                        // waiting state and during a pending request.
                        if (isAllConditionsAchieved.value || isParticipating.value) {
                            this
                        } else {
                            noIndicationClickable(
                                onClick = {
                                    isParticipating.value = true
                                    onParticipate { success ->
                                        isParticipating.value = false
                                        // On failure only the in-flight flag is cleared, so the
                                        // user can tap again. Only success moves the sheet to the
                                        // waiting state.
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
