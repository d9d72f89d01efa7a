package business.message.room.voice.model.singleton

import business.message.room.voice.showLuckyBagClaimResultDialog
import business.message.room.voice.model.bean.RoomFortuneClaimRewardItem
import business.message.room.voice.model.singleton.VoiceRoomManager.LuckyBagClaimOutcome

/**
 * 领取结果处理：成功 → 清倒计时，非悬浮状态下弹出领取结果；
 * 已领/失败 → 只清倒计时，不弹。
 * 须在主线程调用。
 */
internal fun applyLuckyBagOutcome(outcome: LuckyBagClaimOutcome, bagId: String) {
    when (outcome) {
        is LuckyBagClaimOutcome.Success -> {
            val reply = outcome.reply
            // With no reward list, one item is built from the reply's own fields. If both name and
            // product code are empty, the list stays empty.
            val rewards = reply.rewards.ifEmpty {
                if (reply.rewardName.isEmpty() && reply.productCode.isEmpty()) emptyList()
                else listOf(
                    RoomFortuneClaimRewardItem().apply {
                        rewardName = reply.rewardName
                        kind = reply.kind
                        coinAmount = reply.coinAmount
                        productCode = reply.productCode
                        // reply.rewards is empty in this branch, so these always fall back to ""
                        // and 0.
                        iconUrl = reply.rewards.firstOrNull()?.iconUrl ?: ""
                        validDays = reply.rewards.firstOrNull()?.validDays ?: 0
                        rare = reply.rare
                    },
                )
            }
            // A win with no reward items is treated as not won.
            val won = reply.won && rewards.isNotEmpty()
            VoiceRoomManager.luckyBagClaimableId = ""
            // Countdown markers are cleared only if they belong to this bag. The timer and job
            // below are reset regardless.
            if (VoiceRoomManager.luckyBagCountdownBagId == bagId) {
                VoiceRoomManager.luckyBagCountdownBagId = ""
                VoiceRoomManager.luckyBagCountdownParticipated = false
            }
            VoiceRoomManager.luckyBagDrawRemainSec = 0L
            VoiceRoomManager.luckyBagCountdownJob?.cancel()
            VoiceRoomManager.luckyBagCountdownJob = null
            // 悬浮状态下不弹领取结果
            if (!VoiceRoomManager.showFloatingIcon) showLuckyBagClaimResultDialog(won, rewards, bagId)
        }
        is LuckyBagClaimOutcome.AlreadyClaimed,
        is LuckyBagClaimOutcome.Failed -> {
            VoiceRoomManager.luckyBagClaimableId = ""
            if (VoiceRoomManager.luckyBagCountdownBagId == bagId) {
                VoiceRoomManager.luckyBagCountdownBagId = ""
                VoiceRoomManager.luckyBagCountdownParticipated = false
            }
            VoiceRoomManager.luckyBagDrawRemainSec = 0L
            VoiceRoomManager.luckyBagCountdownJob?.cancel()
            VoiceRoomManager.luckyBagCountdownJob = null
        }
    }
}
