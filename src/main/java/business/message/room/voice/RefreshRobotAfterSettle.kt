/*
 * Resets the game robot on the server and publishes the result to main-thread robot state. The
 * suppression end runs afterwards whether the reset succeeds or fails.
 */
package business.message.room.voice

import business.model.api.addGameRobot
import business.model.api.clearGameRobot

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/** 结算后清除并重新添加游戏机器人。 */
internal suspend fun VoiceRoomIMPageModel.refreshRobotAfterSettle(roomId: String, gameId: Int) {
    try {
        clearGameRobot(roomId, gameId)
        val result = addGameRobot(roomId, gameId)?.data
        withContext(Dispatchers.Main) {
            refreshRobotAfterSettleUpdate(result)
        }
    } finally {
        // NonCancellable lets this cleanup still switch to Main after the coroutine is cancelled
        // or a request throws.
        withContext(NonCancellable + Dispatchers.Main) {
            refreshRobotAfterSettleEnd()
        }
    }
}
