/*
 * Sends the room's id to the dissolve endpoint; when chatRoom is null, the id passed is null.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import library.extension.requestAsSuccessResultSafe

internal suspend fun dissolveRoom(model: VoiceRoomIMPageModel) {
    BaseAPI.path("v1/chat_room/dissolve").addBody("id", model.chatRoom?.id)
        .requestAsSuccessResultSafe()
}
