/*
 * Sends the room's id to the public_chat_screen_warn endpoint; when chatRoom is null, the id
 * passed is null.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import library.extension.requestAsSuccessResultSafe

internal suspend fun reportPublicChatScreen(model: VoiceRoomIMPageModel) {
    BaseAPI.path("v1/chat_room/public_chat_screen_warn").addBody("id", model.chatRoom?.id)
        .requestAsSuccessResultSafe()
}
