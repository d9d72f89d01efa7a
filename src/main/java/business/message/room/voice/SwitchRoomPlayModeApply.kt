/*
 * Applies a completed play-mode switch: the new type and game id go into the room, the room is
 * mirrored into VoiceRoomManager, and the game session is reset before branching on the new game.
 */
package business.message.room.voice

import business.message.room.voice.model.singleton.VoiceRoomManager
import platform.GameInfo

/**
 * 将切换成功后的 [newTypeV2] / [newGameId] 写入房间，并按新玩法更新内存中的游戏状态。
 *
 * - [game] 为 null：清理游戏相关状态并置空 game。
 * - CF（`game.type == 0`）：交给 [VoiceRoomIMPageModel.applyCfGameSwitch]。
 * - 其他类型：清理状态后开始加载游戏界面并设置新 game。
 */
internal fun applySwitchRoomPlayMode(
    model: VoiceRoomIMPageModel,
    game: GameInfo?,
    newTypeV2: String,
    newGameId: Int,
) {
    model.chatRoom?.typeV2 = newTypeV2
    model.chatRoom?.game_id = newGameId
    // If model.chatRoom is null, both writes above are skipped and the manager's room is also set
    // to null.
    VoiceRoomManager.chatRoom = model.chatRoom

    // 换玩法后重置游戏会话
    model.gameStatusReporter.resetGameSession()

    when {
        // 无玩法：清理游戏、机器人与 CF 相关状态
        game == null -> {
            model.clearGameRobotState()
            model.cancelCfGameSwitch()
            model.clearGameSurfaceLoad()
            model.game = null
            model.gameStatusReporter.syncFromGameInfo(null)
        }

        // 切入 CF
        game.type == 0 -> model.applyCfGameSwitch(game)

        // 其他玩法：清理覆盖层后开始加载游戏界面
        else -> {
            model.clearGameRobotState()
            model.clearPartyVoiceOnlyOverlays()
            model.beginGameSurfaceLoad(true)
            // The game is assigned after the surface load starts, and the reporter is synced from
            // the same game.
            model.game = game
            model.gameStatusReporter.syncFromGameInfo(game)
        }
    }
}
