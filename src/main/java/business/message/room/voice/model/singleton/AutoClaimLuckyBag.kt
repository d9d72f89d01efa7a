package business.message.room.voice.model.singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 自动领取幸运袋：先通过 [VoiceRoomManager.claimLuckyBagWithRetry] 带重试领取，
 * 再切到主线程处理领取结果。
 */
internal suspend fun autoClaimLuckyBag(roomId: String, bagId: String) {
    val outcome = VoiceRoomManager.claimLuckyBagWithRetry(roomId, bagId)
    // The claim runs in the caller's context, and the outcome is applied on the main thread as
    // applyLuckyBagOutcome requires.
    withContext(Dispatchers.Main) {
        applyLuckyBagOutcome(outcome, bagId)
    }
}
