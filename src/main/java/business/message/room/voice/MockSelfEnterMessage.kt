package business.message.room.voice

import imlib.model.content.roomnotification.RoomEnterContent

/**
 * 模拟自己的进场消息（本地处理进场特效）
 */
fun VoiceRoomIMPageModel.mockSelfEnterMessage(content: RoomEnterContent) {
    // A level of zero or below queues nothing, so no effect plays.
    if (content.enterRoomEffectLevel > 0) {
        this.entranceContent.add(content)
        if (!this.entranceVisible) {
            nextEntranceContent()
        }
    }
}
