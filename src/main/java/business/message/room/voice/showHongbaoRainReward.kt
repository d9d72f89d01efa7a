/*
 * Turns a claim reply into the reward popup state, or shows a failure toast and hides the popup
 * when the reply is null or not won.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.HongbaoRainClaimReply
import platform.util.toast

internal fun VoiceRoomIMPageModel.showHongbaoRainReward(reward: HongbaoRainClaimReply?) {
    if (reward == null || !reward.won) {
        "红包雨奖励领取失败".toast()
        hongbaoRainRewardShowing = false
        return
    }
    // Only the first item is shown; blank item text falls back to the reply's top-level field.
    val item = reward.rewards.firstOrNull()
    hongbaoRainReward =
        HongbaoRainRewardUi(
            iconUrl = item?.iconUrl.orEmpty().ifBlank { reward.iconUrl },
            name = item?.rewardName.orEmpty().ifBlank { reward.rewardName }
                .ifBlank { "道具礼物" },
            validDays = (if (item != null) item.validDays else reward.validDays).coerceAtLeast(0),
            amount = (if (item != null) item.coinAmount else reward.coinAmount).coerceAtLeast(0),
            grade = item?.grade.orEmpty().ifBlank { reward.grade },
        )
    hongbaoRainRewardShowing = true
}
