/*
 * Posts a hongbao rain claim with the room id and opened count, then switches to the main thread
 * and passes the reply data, or null, to applyHongbaoRainReward.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.HongbaoRainClaimReply
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsObjectResultSafe

/**
 * 领取红包雨奖励; 请求失败时结果为 null, 结果统一交给主线程处理
 */
internal suspend fun VoiceRoomIMPageModel.claimHongbaoRainReward(roomId: String, openCount: Int) {
    val reply = try {
        BaseAPI.path("v1/room_fortune/hongbao_rain/claim")
            .addBody("room_id", roomId)
            .addBody("open_count", openCount)
            .requestAsObjectResultSafe<HongbaoRainClaimReply>()
            ?.data
    } catch (e: Exception) {
        // A thrown exception also becomes null, so the main-thread step still runs.
        null
    }

    withContext(Dispatchers.Main) {
        applyHongbaoRainReward(reply)
    }
}
