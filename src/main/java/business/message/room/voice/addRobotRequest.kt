/*
 * Asks the server for a game robot and, when the reply has data, records it on the page model on
 * the main thread.
 */
package business.message.room.voice

import business.model.api.addGameRobot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VoiceRoomIMPageModel.addRobotRequest(roomId: String, gameId: Int) {
    addGameRobot(roomId, gameId)?.data?.let { robot ->
        withContext(Dispatchers.Main) {
            activeRobotUserId = robot.userId
            gameHasRobot = true
            // An empty id still sets both robot fields but adds no seat.
            if (robot.userId.isNotEmpty()) {
                gameSeatUserIds += robot.userId
            }
        }
    }
}
