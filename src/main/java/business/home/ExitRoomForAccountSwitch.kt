/*
 * Asks the server to leave the current voice chat room. Only if that request succeeds does it tear
 * down local room state and switch to the given account, so a failed exit leaves the account
 * unchanged.
 */
package business.home

import business.im.WelbelioClient
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

suspend fun HomePageModel.exitRoomForAccountSwitch(account: AccountDetail) {
    BaseAPI.path("v1/chat_room/exit")
        .addBody("id", VoiceRoomManager.chatRoom?.id)
        .requestAsSuccessResultSafe()
        .let { ok ->
            if (ok) {
                WelbelioClient.work { it.exitRoom() }
                // Room manager state changes on the main thread, and it is cleared before
                // switchAccountInner runs.
                withContext(Dispatchers.Main) {
                    VoiceRoomManager.showFloatingIcon = false
                    VoiceRoomManager.chatRoom = null
                    VoiceRoomManager.destroyEngine()
                    switchAccountInner(account)
                }
            }
        }

}
