/*
 * Reports an event for an account; only a successful "complete_play" report adds the id to
 * completedReportIds, which is done on the main thread.
 */
package business.home

import business.model.api.RecommendApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MeetPageModel.reportEventStats(accountId: String,event:String){
    val ret = RecommendApi.reportWorkStoryEventStats(accountId, event)
    withContext(Dispatchers.Main){
        if (ret&&event == "complete_play"){
            completedReportIds.add(element = accountId)
        }
    }
}
