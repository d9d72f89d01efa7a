/*
 * Fetches tag tabs on the IO dispatcher and, when data is present, appends its items to tabs on
 * Main before starting the state's refresh; null data changes nothing.
 */
package business.me.verify

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.me.model.StoryTab
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.polymer.PolymerState

fun CoroutineScope.loadStoryTagTabs(
    tabs: SnapshotStateList<StoryTab>,
    state: PolymerState
) = launch(Dispatchers.IO) {
    UserApi.getTagTab().data?.let {
        launch(Dispatchers.Main) {
            tabs.addAll(it.items)
            state.startRefreshing()
        }
    }
}
