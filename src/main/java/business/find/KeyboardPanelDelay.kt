/*
 * Suspends for 300 ms, then shows the emoji panel; cancelling the coroutine first leaves the panel
 * unchanged.
 */
package business.find

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class KeyboardPanelDelay(private val emojiPanelShow: MutableState<Boolean>) {

    suspend operator fun invoke() {
        delay(300)
        emojiPanelShow.value = true
    }

}
