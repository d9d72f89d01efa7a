/*
 * Reports a five-minute match click for the type, logging any exception instead of rethrowing.
 */
package business.home

import business.model.api.RecommendApi
import platform.util.log

private suspend fun reportMatch5MinClickTask(matchType: String) {
    try {
        RecommendApi.reportMatch5MinClick(matchType)
    } catch (e: Exception) {
        e.log()
    }
}
