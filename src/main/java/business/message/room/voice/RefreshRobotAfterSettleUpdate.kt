/*
 * Syncs local robot state with a refresh result, after first removing every robot ID from the game
 * seat list.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.AddGameRobotResult

internal fun VoiceRoomIMPageModel.refreshRobotAfterSettleUpdate(data: AddGameRobotResult?) {
            gameSeatUserIds.removeAll { isRobotGameUserId(it) }
            // A null result clears the active robot. An empty user ID still sets gameHasRobot but
            // adds no seat entry.
            if (data != null) {
                activeRobotUserId = data.userId
                gameHasRobot = true
                if (data.userId.isNotEmpty()) gameSeatUserIds.add(data.userId)
            } else {
                activeRobotUserId = ""
                gameHasRobot = false
            }
        }
