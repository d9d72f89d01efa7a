/*
 * Suspend wrapper that starts refreshing the given story tag PolymerState.
 */
package business.me.verify

import library.polymer.PolymerState

suspend fun refreshStoryTagState(state: PolymerState){
    state.startRefreshing()
}
