package business.message.room.voice

import business.account.model.singleton.AccountManager
import business.message.room.voice.model.singleton.VoiceRoomManager
import imlib.model.bean.Conversation
import platform.util.toast
import platform.util.writeString

/**
 * Creates the voice engine for the conversation's targetId. A failed join only shows a toast and
 * is not retried here.
 */
private suspend fun refreshRoom(
    model: VoiceRoomIMPageModel,
    conversation: Conversation,
) {
    // On join, volumes are re-applied first. Only a member found in a seat, owner seats before
    // guest seats, goes live. The room id is saved either way.
    VoiceRoomManager.createEngine(
        roomId = conversation.targetId,
        onVolumeChange = model.volumeChangeCallback(),
        // self，提示自己的开麦状态和真实音量
        onSuccess = {
            model.micVolume = VoiceRoomManager.getMicVolume()
            model.speakerVolume = VoiceRoomManager.getSpeakerVolume()
            model.musicVolume = VoiceRoomManager.getMusicVolume()
            val accountId = AccountManager.accountId
            val mine =
                model.ownerSeats.find { seat -> seat.memberId == accountId }
                    ?: model.guestSeats.find { seat -> seat.memberId == accountId }
            mine?.let { seat ->
                VoiceRoomManager.startLive()
                // micStatus 1 means the mic is open
                VoiceRoomManager.setMicMute(seat.micStatus != 1)
            }
            writeString("KV_LAST_ROOM_ID", model.chatRoom?.id)
        },
        onError = {
            toast("无法加入语音聊天，请重试！")
        }
    )
}
