package business.message.room.voice

import androidx.compose.ui.graphics.Color
import business.message.room.voice.model.bean.RoomFortuneParticipateCondition
import library.widget.dialog.showBottomDialog

private val SheetBgOrange = Color(0xFFFFE8CD)
private val SheetBgCream = Color(0xFFFFFAF2)
private val SheetBgWhite = Color.White
private val TitleColor = Color(0xFF333333)
private val SubTitleColor = Color(0xFF333333)
private val DescColor = Color(0xFF666666)
private val ConditionDone = Color(0xFF999999)
private val PrizeCardBg = Color(0xFFFFDEB3)
private val ButtonOrange = Color(0xFFFFA939)
private val ButtonWaitingOrange = Color(0xFFFFC070)

private fun formatLuckyBagConditionText(row: RoomFortuneParticipateCondition): String {
    val baseText = row.text.ifBlank {
        if (row.type == 1) "关注派对房间" else ""
    }
    // A blank text of any type falls back to the follow-room wording here, so the type-1 branch
    // above yields the same result as this line.
    if (baseText.isEmpty()) return "关注派对房间"
    // type=2 的条件文案需要补齐“发送弹幕：”前缀。
    if (row.type != 2 || baseText.startsWith("发送弹幕：")) return baseText
    return "发送弹幕：$baseText"
}

fun showLuckyBagParticipateSheet(model: VoiceRoomIMPageModel) {
    showBottomDialog { _ ->
        val hasParticipated = model.luckyBagParticipated || model.isFollowed
        LuckyBagParticipateSheetContent(
            hasParticipated = hasParticipated,
            participantsCount = model.luckyBagParticipantCount,
            drawCountdownText = model.formatLuckyBagCountdown(model.luckyBagDrawRemainSec),
            displayName = model.luckyBagDisplayName,
            description = model.luckyBagDescription,
            conditions = model.luckyBagParticipateConditions,
            prizes = model.luckyBagPrizes,
            onRule = {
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
