/*
 * Moves the head of animateGifts into animateGift, only when that slot is empty and the queue has
 * items.
 */
package business.message.room.voice

import kotlinx.coroutines.CoroutineScope

internal class ComboAnimateSetter(private val comboModel: ComboViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when {
            comboModel.animateGifts.isNotEmpty() &&
                    comboModel.animateGift == null -> comboModel.animateGift = comboModel.animateGifts.removeAt(0)
        }
    }
}
