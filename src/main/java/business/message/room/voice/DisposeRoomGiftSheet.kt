package business.message.room.voice

import androidx.compose.runtime.DisposableEffectResult

import business.message.room.voice.model.singleton.VoiceRoomManager

/**
 * 销毁时清除 [VoiceRoomManager] 持有的 openRoomGiftSheet。
 */
internal class DisposeRoomGiftSheet : DisposableEffectResult {
    /**
     * Called when the owning DisposableEffect leaves composition or its keys change.
     */
    override fun dispose() {
        VoiceRoomManager.openRoomGiftSheet = null
    }
}
