/*
 * Sets the given PolymerState's status to 1. No other field is touched.
 */
package business.me

import library.polymer.PolymerState

private fun startPolymer(polymerState: PolymerState) {
    polymerState.status = 1
}
