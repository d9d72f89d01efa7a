/*
 * Disposal result that releases this page's gift-sheet opener from the shared VoiceRoomManager.
 */
package business.message.room.voice

import androidx.compose.runtime.DisposableEffectResult

import business.message.room.voice.model.singleton.VoiceRoomManager

/**
 * 销毁时清除 [VoiceRoomManager] 持有的 openRoomGiftSheet，仍是本页设的 [openRoomGiftSheet] 时。
 */
internal class DisposeRoomGiftSheet(private val openRoomGiftSheet: () -> Unit) : DisposableEffectResult {
    override fun dispose() {
        // The identity check means a newer opener, registered by another page, survives this
        // disposal.
        if (VoiceRoomManager.openRoomGiftSheet === openRoomGiftSheet) VoiceRoomManager.openRoomGiftSheet = null
    }
}
