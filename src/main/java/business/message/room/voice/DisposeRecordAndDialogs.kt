/*
 * Disposal result that, once its effect leaves composition, stops the voice room time recording
 * and then closes every open Compose dialog.
 */
package business.message.room.voice

import androidx.compose.runtime.DisposableEffectResult

import library.util.RecordVoiceRoomTimeManager

import platform.util.dismissAllComposeDialogs

/**
 * 生命周期结束时的清理：调用 [RecordVoiceRoomTimeManager.stopRecord] + 关闭所有弹窗。
 */
internal class DisposeRecordAndDialogs : DisposableEffectResult {
    override fun dispose() {
        RecordVoiceRoomTimeManager.stopRecord()
        dismissAllComposeDialogs()
    }
}
