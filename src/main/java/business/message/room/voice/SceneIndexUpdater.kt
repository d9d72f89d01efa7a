/*
 * Copies the pager's current page into the shared scene index state each time it runs.
 */
package business.message.room.voice

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

class SceneIndexUpdater(
    private val pagerState: PagerState,
    private val sceneIndex: MutableState<Int>
) {
    suspend fun execute() {
        sceneIndex.value = pagerState.currentPage
    }
}
