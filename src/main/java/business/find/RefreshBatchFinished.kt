/*
 * Clears the refreshing flag once a batch refresh ends.
 */
package business.find

internal fun AskPlanetModel.finishRefreshBatch() {
    refreshingBatch = false
}
