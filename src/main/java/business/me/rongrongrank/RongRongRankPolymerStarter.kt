/*
 * Holds a polymer state and, when start is called, asks it to begin refreshing.
 */
package business.me.rongrongrank

import library.polymer.PolymerState

class RongRongRankPolymerStarter(
    private val polymerState: PolymerState
) {
    suspend fun start() {
        polymerState.startRefreshing()
    }
}
