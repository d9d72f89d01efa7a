/*
 * Suspending action that waits 320 ms, then switches to the main dispatcher and runs the callback
 * held in VoiceRoomManager.openRoomGiftSheet.
 */
package business.message.room.voice

import business.message.room.voice.model.singleton.VoiceRoomManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class LuckyBagGiftSheetOpener : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(320L)
        withContext(Dispatchers.Main) {
            // The ?. call makes this a no-op when no callback is set.
            VoiceRoomManager.openRoomGiftSheet?.invoke()
        }
    }
}
