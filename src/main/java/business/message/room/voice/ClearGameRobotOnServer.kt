/*
 * Suspending wrapper that forwards room and game id to clearGameRobot.
 */
package business.message.room.voice

import business.model.api.clearGameRobot

/**
 * 通知服务端清除该房间对应游戏的机器人。
 */
internal suspend fun clearGameRobotOnServer(roomId: String, gameId: Int) {
    clearGameRobot(roomId, gameId)
}
