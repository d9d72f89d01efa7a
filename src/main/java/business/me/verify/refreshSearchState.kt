/*
 * Suspend wrapper that starts refreshing the given search PolymerState.
 */
package business.me.verify

import library.polymer.PolymerState

suspend fun refreshSearchState(searchState: PolymerState){
    searchState.startRefreshing()
}
