/*
 * Starts the tavern info fetch, tied to the view model's lifetime.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import business.message.model.TavernInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun TavernIMPageModel.launchTavernInfoLoad(
    tavernInfo: MutableState<TavernInfo?>,
    timesLeft: MutableState<Int?>
) {
    // The IO dispatcher keeps the network call off the main thread.
    viewModelScope.launch(Dispatchers.IO) {
        loadTavernInfo(tavernInfo, timesLeft)
    }
}
