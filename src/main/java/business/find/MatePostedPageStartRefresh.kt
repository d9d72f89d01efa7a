/*
 * Starts refreshing one of three list states, chosen by a tab index fixed at construction.
 */
package business.find

import library.polymer.PolymerState

class MatePostedPageStartRefresh(
    private val index: Int,
    private val gamePolymerState: PolymerState,
    private val studyPolymerState: PolymerState,
    private val monitorCPPolymerState: PolymerState
) {

    operator fun invoke(){
        // Indices other than 0 and 1 pick the third.
        when (index) {
            0 -> gamePolymerState.startRefreshing()
            1 -> studyPolymerState.startRefreshing()
            else -> monitorCPPolymerState.startRefreshing()
        }
    }
}
