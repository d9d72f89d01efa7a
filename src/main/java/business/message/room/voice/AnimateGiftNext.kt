/*
 * Clears the current combo gift animation, pauses 300 ms, then shows the next queued gift, or none
 * if the queue is empty.
 */
package business.message.room.voice

import business.model.bean.ComboGift

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AnimateGiftNext(private val comboModel: ComboViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clearing first, before the delay, leaves a gap so even an identical next gift is seen as
        // a new value.
        comboModel.animateGift = null
        delay(300)
        comboModel.animateGift = if (comboModel.animateGifts.isNotEmpty()) comboModel.animateGifts.removeAt(0) else null
    }
}
