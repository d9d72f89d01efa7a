/*
 * Waits 100 ms, then sets the shared action state to 5.
 */
package business.meet

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun saveAndNavBack(action: MutableState<Int>) {
    delay(100)
    action.value = 5
}
