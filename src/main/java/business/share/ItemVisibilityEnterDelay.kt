/*
 * Holds off an item's entry animation with a delay that grows with its index, then marks it as
 * entered.
 */
package business.share

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun itemVisibilityEnterDelay(
    index: Int,
    enterState: MutableState<Boolean>
) {
    // Index 0 waits 240 ms, index 2 waits 480 ms.
    val delayTime = 120L + (index + 1) * 120L
    delay(delayTime)
    enterState.value = true
}
