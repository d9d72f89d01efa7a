package business.message.room.voice

import business.model.api.uploadRoomMessageNum
import kotlin.math.min
import kotlinx.coroutines.delay

internal suspend fun broadcastRoomMessageNums(
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel
) {
    // The first report comes three seconds plus ten minutes after start.
    delay(3000)
    delay(60 * 1000 * 10)
    // Every ten minutes, report the message count (each entry capped at 10) and reset it
    while (true) {
        var totalNums = 0
        comboModel.messageMap.entries.forEach {
            totalNums += min(10, it.value)
        }
        // Without a chat room, the count is still reported with an empty room id.
        val roomId = model.chatRoom?.id ?: ""
        uploadRoomMessageNum(id = roomId, num = totalNums)
        comboModel.messageMap.clear()
        delay(60 * 1000 * 10)
    }
}
