/*
 * Applies the joined lucky bag progress as a recorded participation, marks the room as followed,
 * sends any speech as a text message and then shows a success toast.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.RoomFortuneProgress

import imlib.model.content.MessageType
import imlib.model.content.message.TextContent

import platform.util.toast

internal fun VoiceRoomIMPageModel.participateLuckyBagOk(progress: RoomFortuneProgress, speech: String) {
    applyRoomFortuneProgress(progress, recordParticipation = true)
    isFollowed = true
    if (speech.isNotEmpty()) {
        sendMessage(
            MessageType.TEXT,
            TextContent.create(speech),
            extrasMap = LinkedHashMap()
        )
    }
    // A blank bag display name falls back to a built-in default name.
    toast("参与${luckyBagDisplayName.ifBlank { "金秋福袋" }}成功")
}
