/*
 * Waits 280 ms, passes next to onGenderChange, then clears the animating flag.
 */
package business.mall

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun mallGenderToggleAfterDelay(
    onGenderChange: (Int) -> Unit,
    next: Int,
    animating: MutableState<Boolean>,
) {
    delay(280)
    onGenderChange(next)
    animating.value = false
}
