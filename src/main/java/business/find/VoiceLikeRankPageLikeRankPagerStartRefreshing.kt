/*
 * Calling the instance suspends while the injected PolymerState runs startRefreshing.
 */
package business.find

import library.polymer.PolymerState

class VoiceLikeRankPageLikeRankPagerStartRefreshing(
    private val polymerState: PolymerState
) {

    suspend operator fun invoke() {
        polymerState.startRefreshing()
    }

}
