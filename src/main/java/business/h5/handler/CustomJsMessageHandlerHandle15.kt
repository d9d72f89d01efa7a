/*
 * Shows the season game rank points dialog, switching to the main thread first.
 */
package business.h5.handler

import business.game.season.showSeasonGameRankPointsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun customJsMessageHandlerHandle15() {
    withContext(Dispatchers.Main) {
        showSeasonGameRankPointsDialog()
    }
}
