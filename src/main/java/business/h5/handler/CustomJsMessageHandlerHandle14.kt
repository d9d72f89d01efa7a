/*
 * Starts the voice room with the given id on the main thread, handing the start to
 * VoiceRoomManager.validateStart as a block together with the navigator's coroutine scope.
 */
package business.h5.handler

import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.widget.webview.WebViewNavigator

internal suspend fun customJsMessageHandlerHandle14(navigator: WebViewNavigator, roomId: String) {
    withContext(Dispatchers.Main) {
        VoiceRoomManager.validateStart(navigator.coroutineScope, roomId) {
            VoiceRoomIMPage.checkAndStart(roomId)
        }
    }
}
