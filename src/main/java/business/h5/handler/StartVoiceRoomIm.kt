/*
 * Opens the voice room IM page for a chat room once VoiceRoomManager accepts the start.
 */
package business.h5.handler

import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.ChatRoom
import library.widget.webview.WebViewNavigator

fun startVoiceRoomIm(navigator: WebViewNavigator, room: ChatRoom) {
    // The check runs in the navigator's coroutine scope for this room id, and the page starts only
    // if the lambda is invoked.
    VoiceRoomManager.validateStart(navigator.coroutineScope, room.id) {
        VoiceRoomIMPage.start(room)
    }
}
