/*
 * Publishes fetched tavern info into Compose state for the page.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState

import business.message.model.TavernInfo

internal fun applyTavernInfo(
    tavernInfo: MutableState<TavernInfo?>,
    timesLeft: MutableState<Int?>,
    info: TavernInfo?
) {
    tavernInfo.value = info
    // Null info sets 0 rather than leaving null.
    timesLeft.value = info?.remain_apply_count ?: 0
}
