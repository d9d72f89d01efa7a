/*
 * Fills the voice room chat list with notice messages, then calls the caller's callback. It may
 * add a mocked self-enter message. On a fresh entry it creates the voice engine. When the page
 * comes from the floating entry, it only reattaches the volume callback.
 */
package business.message.room.voice

import business.account.model.singleton.AccountManager
import business.message.room.voice.model.bean.Seat
import business.message.room.voice.model.singleton.VoiceRoomManager
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import platform.util.log
import platform.util.toast
import platform.util.writeString

internal class EnterRoomTask(
    private val conversation: Conversation,
    private val model: VoiceRoomIMPageModel,
    private val callback: () -> Unit,
) {
    suspend operator fun invoke() {
        // The fixed rules notice is built as an already-sent incoming ROOM_NOTICE and inserted at
        // index 0, so it sits first. The !! throws if Message.create returns null.
        Message.create(
            conversation,
            MessageType.ROOM_NOTICE,
            TextContent.create("我们倡导积极健康交友，严禁涉黄、涉恐、涉政、低俗、辱骂等行为。发现违规行为将被封禁。保护网络绿色环境，从你我做起！<a href=pact>《派对房公约》</a>")
        ) {
            status = MessageStatus.SendSuccess
            direction = MessageDirection.Receive
        }!!.also { model.data.add(0, it) }
        // The room's own notice goes at index 1, right after the rules notice. A null or empty
        // notice adds nothing.
        model.chatRoom?.notice?.takeIf { it.isNotEmpty() }?.let {
            Message.create(
                conversation,
                MessageType.ROOM_NOTICE,
                TextContent.create(it)
            ) {
                status = MessageStatus.SendSuccess
                direction = MessageDirection.Receive
            }!!.also { model.data.add(1, it) }
        }
        log("api enter room ${conversation.targetId}")
        callback()
        // The mocked self-enter message is added only on a fresh entry, not from floating, and
        // only when the model does not ask to skip it.
        if (!model.fromFloating && !model.shouldSkipSelfEnterPrompt()) {
            model.mockSelfEnterMessage(conversation)
        }
        when (model.fromFloating) {
            false -> VoiceRoomManager.createEngine(
                conversation.targetId,
                model.volumeChangeCallback(),
                {
                    model.micVolume = VoiceRoomManager.getMicVolume()
                    model.speakerVolume = VoiceRoomManager.getSpeakerVolume()
                    model.musicVolume = VoiceRoomManager.getMusicVolume()
                    val accountId = AccountManager.accountId
                    val selfMember = model.ownerSeats.find { it.memberId == accountId }
                        ?: model.guestSeats.find { it.memberId == accountId }
                    selfMember?.let { seat ->
                        VoiceRoomManager.startLive()
                        VoiceRoomManager.setMicMute(seat.micStatus != Seat.MIC_STATUS_OPEN || seat.disabledMic)
                    }
                    // 记录当前语音房间 ID
                    writeString("KV_LAST_ROOM_ID", model.chatRoom?.id)
                },
                {
                    // On engine failure, only a retry toast is shown. Nothing set up above is
                    // undone here.
                    toast("无法加入语音聊天，请重试！")
                }
            )

            true -> VoiceRoomManager.attachVolumeCallback(model.volumeChangeCallback())
        }
    }
}
