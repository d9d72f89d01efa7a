/*
 * Asks addTime to extend the room, handing it a lambda that adds 1800 seconds to timeLeft.
 */
package business.friendship

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

fun addThirtyMinutes(scope: CoroutineScope, roomId: String, timeLeft: MutableState<Int>) {
    addTime(scope, roomId) { timeLeft.value += 1800 }
}
