/*
 * Runs the voice-room start validation in the navigator's coroutine scope, then opens the voice
 * room IM page for that room.
 */
package business.h5.handler

import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.ChatRoom
import library.widget.webview.WebViewNavigator

fun handleValidateStart(navigator: WebViewNavigator, room: ChatRoom) {
    VoiceRoomManager.validateStart(navigator.coroutineScope, room.id) {
        VoiceRoomIMPage.start(room)
    }
}
