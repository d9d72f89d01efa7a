/*
 * Sends a clean_temp_gift_rank request for the current chat room, tagged with the guild id of the
 * room's creator.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import library.extension.requestAsSuccessResultSafe

/**
 * 清空榜单
 */
suspend fun VoiceRoomIMPageModel.cleanTempGiftRank() {
    BaseAPI
        .path("v1/chat_room/clean_temp_gift_rank")
        .addQuery("room_id", chatRoom?.id ?: "")
        .addQuery("guild_id", chatRoom?.creator?.guildId)
        .requestAsSuccessResultSafe(true)
}
