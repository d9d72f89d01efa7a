/*
 * Animates combo tags for up to two gifts taken from comboGifts, looping until tagGifts is empty.
 * Each pass waits a random 450 to 750 ms. It then counts up each other user's gift until current
 * reaches count, and finally removes it. Such a gift is queued in animateGifts only if it has an
 * animation URL for the screen size. The user's own gifts are only removed once finish is set.
 */
package business.message.room.voice

import business.gift.widget.findUrl
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import platform.util.getScreenSize

internal class ComboTagLoop(private val comboModel: ComboViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The two-gift fill happens once per call, and tagGifts is not refilled while the loop
        // runs.
        while (comboModel.comboGifts.isNotEmpty() && comboModel.tagGifts.size < 2)
            comboModel.tagGifts.add(comboModel.comboGifts.removeAt(0))
        while (comboModel.tagGifts.isNotEmpty()) {
            // The upper bound 751 is exclusive, so delays span 450 to 750 ms.
            val delayTime = Random.nextInt(450, 751)
            delay(delayTime.toLong())
            with(comboModel.tagGifts.iterator()) {
                while (hasNext()) {
                    val gift = next()
                    if (!gift.isMyself) {
                        if (gift.current < gift.count)
                            gift.current++
                        else {
                            delay(1000)
                            if (!findUrl(getScreenSize(), gift.giftExtra?.animation).isNullOrEmpty())
                                comboModel.animateGifts.add(gift)
                            remove()
                        }
                    } else if (gift.finish) {
                        delay(1000)
                        remove()
                    }
                }
            }
        }
    }
}
