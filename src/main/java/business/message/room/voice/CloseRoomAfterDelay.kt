/*
 * Waits 500 ms, then calls the model's ensureCloseRoom with a block that terminates the game and
 * sets settlementShowing to true.
 */
package business.message.room.voice

import kotlinx.coroutines.delay
import platform.terminateGame

internal suspend fun closeRoomAfterDelay(model: VoiceRoomIMPageModel) {
    delay(500)
    model.ensureCloseRoom { terminateGame(); model.settlementShowing = true }
}
