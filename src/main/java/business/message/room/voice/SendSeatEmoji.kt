/*
 * Tracks a seat-emoji tap, then sends it to the room as a notice and uploads room messages.
 */
package business.message.room.voice

import business.model.api.sendRoomNoticeCommon
import business.model.api.uploadRoomMessage

/**
 * 麦位表情点击
 */
suspend fun VoiceRoomIMPageModel.sendSeatEmoji(type: String) {
    trackVoiceRoomPublicInteract(
        "seat_emoji",
        mySeat?.memberId,
        type
    )
    val roomId = chatRoom?.id ?: ""
    val number = mySeat?.number
    // Only these three types get a random result, from 1 up to 3, 2 or 8. Any other type sends 0.
    val value: Int = when (type) {
        "[r_猜拳/]" -> (1..3).random()

        "[r_掷硬币/]" -> (1..2).random()

        "[r_抽麦序/]" -> (1..8).random()

        else -> 0
    }
    // Seat 4 tossing a coin that lands on 2 gives "4-[r_掷硬币/]-2". With no seat, this gives
    // "null-…".
    val content = "${number}-${type}-${value}"

    sendRoomNoticeCommon(roomId, content, 2)
    // 上传信息
    uploadRoomMessage()
}
