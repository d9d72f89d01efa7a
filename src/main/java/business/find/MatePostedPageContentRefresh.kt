/*
 * Starts refreshing one of three list states, chosen per call by tab index.
 */
package business.find

import library.polymer.PolymerState

/**按页签序号开始下拉刷新*/
class MatePostedPageContentRefresh(
    private val gamePolymerState: PolymerState,
    private val studyPolymerState: PolymerState,
    private val monitorCPPolymerState: PolymerState
) {

    operator fun invoke(index: Int) {
        // Any index besides 0 and 1 refreshes the third state.
        when (index) {
            0 -> gamePolymerState.startRefreshing()
            1 -> studyPolymerState.startRefreshing()
            else -> monitorCPPolymerState.startRefreshing()
        }
    }
}
