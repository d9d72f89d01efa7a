/*
 * Hides at most one indicator for the direction that triggered the load: the top one on 2, the
 * bottom one on 4, and only if that one is enabled.
 */
package library.polymer

suspend fun hideLoadIndicators(polymerState: PolymerState, topIndicatorState: IndicatorState, bottomIndicatorState: IndicatorState) {
    if (polymerState.topIndicatorEnabled && polymerState.loadTriggeredDirection == 2) {
        hideIndicator(topIndicatorState)
    } else if (polymerState.bottomIndicatorEnabled && polymerState.loadTriggeredDirection == 4) {
        hideIndicator(bottomIndicatorState)
    }
}
