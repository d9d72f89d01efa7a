package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_lucky_chat
import and.composeapp.generated.resources.ic_lucky_gift
import and.composeapp.generated.resources.ic_lucky_mic
import and.composeapp.generated.resources.ic_lucky_stay
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import business.common.parseMediator
import business.message.room.voice.model.bean.RoomFortuneParticipateCondition
import business.message.room.voice.model.bean.RoomFortuneTaskItem
import library.widget.dialog.showBottomDialog
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.toast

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
            isFollowedRoom = false,
            currentGold = 99L,
            countdownText = "04:14",
            descriptionText = "这是说明文案这是说明文案这是说明文案",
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
            onRefresh = {},
        ) { complete ->
            complete(true)
        }
    }
}

/**
 * Same layout as the unfollowed preview, with every condition achieved.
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
            isFollowedRoom = true,
            currentGold = 99L,
            countdownText = "04:14",
            descriptionText = "这是说明文案这是说明文案这是说明文案",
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
            onRefresh = {},
        ) { complete ->
            complete(true)
        }
    }
}

/**
 * Tasks whose title is blank or only whitespace map to null, so the mapNotNull in the progress
 * sheet drops them.
 */
private fun RoomFortuneTaskItem.toLuckyBagTaskUi(): LuckyBagTaskUi? {
    val displayTitle = title.trim()
    if (displayTitle.isEmpty()) return null
    // Falls back to the task type when no icon key is given
    val resourceKey = icon.takeIf { it.isNotBlank() } ?: type
    // The key is lowercased so "MIC" and "mic" match, and any unknown key shows the gift icon.
    val icRes = when (resourceKey.lowercase()) {
        "mic" -> Res.drawable.ic_lucky_mic
        "chat" -> Res.drawable.ic_lucky_chat
        "gift" -> Res.drawable.ic_lucky_gift
        "stay" -> Res.drawable.ic_lucky_stay
        else -> Res.drawable.ic_lucky_gift
    }

    // Text from the task wins; otherwise a reward of 5 becomes "+5福气值", and a zero or negative
    // reward leaves the text empty.
    val rewardText = rewardText.takeIf { it.isNotBlank() }
        ?: if (reward > 0L) "+${reward}福气值" else ""

    // Without an id the trimmed title is used, so two such tasks with the same title get the same
    // id.
    return LuckyBagTaskUi(
        id = id.takeIf { it.isNotBlank() } ?: displayTitle,
        title = displayTitle,
        rewardText = rewardText,
        icRes = icRes,
        iconUrl = iconUrl,
    )
}

fun showLuckyBagProgressSheet(model: VoiceRoomIMPageModel) {
    showBottomDialog { dismiss ->
        LuckyBagProgressSheetContent(
            buttonText = model.luckyBagDisplayName,
            currentFlow = model.luckyBagPool,
            needFlow = model.luckyBagThreshold,
            tasks = model.luckyBagTasks.mapNotNull { it.toLuckyBagTaskUi() },
            onRuleClick = remember(model) { { openLuckyBagRulesSheet(model) } },
            onGoClick = remember(model, dismiss) { {
                // A link of only spaces counts as missing, so the toast shows and the sheet stays
                // open.
                val jumpUrl = model.luckyBagJumpUrl.trim()
                if (jumpUrl.isEmpty()) {
                    toast("活动详情即将开放")
                } else {
                    // The sheet is dismissed only when there is a link to open.
                    dismiss()
                    jumpUrl.parseMediator()
                }
            } },
        )
    }
}
