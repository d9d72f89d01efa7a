/*
 * Returns every host badge, lucky bag, red-packet rain and room fortune field to its starting
 * value and stops the lucky-bag countdown job.
 */
package business.message.room.voice

import androidx.compose.ui.geometry.Offset

/** 重置红包运营位所有相关状态。 */
internal fun VoiceRoomIMPageModel.resetLuckyBagState() {
    hostGrowthLevel = 0
    hostBadgeName = ""
    hostBadgeIconUrl = null
    luckyBagStatus = 1
    luckyBagProgressText = ""
    luckyBagClaimableId = ""
    luckyBagDrawingBagId = ""
    luckyBagVisible = false
    luckyBagDrawRemainSec = 0L
    luckyBagSheetBagId = ""
    luckyBagParticipantCount = 0L
    luckyBagParticipated = false
    luckyBagDescription = ""
    luckyBagJumpUrl = ""
    luckyBagRules = emptyList()
    luckyBagPrizes = emptyList()
    luckyBagTasks = emptyList()
    luckyBagPool = 0L
    luckyBagThreshold = 0L
    hongbaoRainRemainSec = 0L
    hongbaoRainCountdownText = ""
    hongbaoRainIconVisible = false
    luckyBagDropAnimating = false
    luckyBagIconCenterInRoot = Offset.Zero
    // Cancel before dropping the reference, so the running countdown stops updating these fields
    // after the reset.
    luckyBagCountdownJob?.cancel()
    luckyBagCountdownJob = null
    luckyBagProgressBootstrapped = false
    roomFortuneActivityStartAtMs = 0L
    roomFortuneActivityBootstrapped = false
    lastDropAnimBagId = ""
}
