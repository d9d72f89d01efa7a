/*
 * Delegates to startRefreshing on the injected PolymerState and suspends until it returns.
 */
package business.find

import library.polymer.PolymerState

class VoiceLikeRankPageHallOfFameStartRefreshing(
    private val polymerState: PolymerState
) {

    suspend operator fun invoke() {
        polymerState.startRefreshing()
    }

}
