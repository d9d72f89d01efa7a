/*
 * Sends a "read" stat for a viewed work at most once per id, and adds the id to reportIds only on
 * success, so a failed report is retried on a later call.
 */
package business.home

import business.model.api.RecommendApi
import platform.util.log

suspend fun MeetPageModel.reportViewedAccount(lastAccountId: String, reportedViewWorkId: String, outViewLimit: Boolean) {
    // The last account is not reported when outViewLimit is true.
    if (lastAccountId == reportedViewWorkId && outViewLimit) {
        log("HomePageModel", "pass report last one : $reportedViewWorkId")
        return
    }
    if (reportedViewWorkId in reportIds) {
        return
    }
    val res = RecommendApi.reportWorkStoryEventStats(reportedViewWorkId, "read")
    if (res) {
        reportIds.add(reportedViewWorkId)
    }
}
