/*
 * Hides at most one indicator for the direction that triggered the refresh: the top one on 2, the
 * bottom one on 4, and only if that one is enabled.
 */
package library.polymer

suspend fun hideRefreshIndicators(polymerState: PolymerState, topIndicatorState: IndicatorState, bottomIndicatorState: IndicatorState) {
    if (polymerState.topIndicatorEnabled && polymerState.refreshTriggeredDirection == 2) {
        hideIndicator(topIndicatorState)
    } else if (polymerState.bottomIndicatorEnabled && polymerState.refreshTriggeredDirection == 4) {
        hideIndicator(bottomIndicatorState)
    }
}
