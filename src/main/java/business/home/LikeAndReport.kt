/*
 * Likes a work story; on success it bumps the like counter and reports a "like" event, then calls
 * back on the main thread.
 */
package business.home

import business.model.api.RecommendApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MeetPageModel.likeAndReport(workId:String,onSuccessed: (isCheckedLike:Boolean,isSuccess: Boolean) -> Unit) {
    val likeResult = RecommendApi.likeWorkStory(workId)
    if (likeResult){
        likeCounter.updateLikeAccount(workId)
        RecommendApi.reportWorkStoryEventStats(workId, "like")
    }
    withContext(Dispatchers.Main){
        // Both callback flags carry the same like result.
        onSuccessed(likeResult, likeResult)
    }
}
