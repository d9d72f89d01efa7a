/*
 * Triggers a reload by calling startRefreshing on the given PolymerState.
 */
package business.me

import library.polymer.PolymerState

internal fun refreshPolymerState(polymerState: PolymerState) {
    polymerState.startRefreshing()
}
