/*
 * Unlikes a work story. After the dislike request returns, it switches to the main dispatcher; on
 * success it replaces the matching list entry with a copy that has one fewer like and isLike
 * false. requesting is cleared whether or not the request succeeded.
 */
package business.home

import business.meet.model.WorkStoryItem
import business.model.api.RecommendApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeetPageModelToggleLike3(private val workStoryId: String, private val item: WorkStoryItem, private val model: MeetPageModel): suspend () -> Unit {
    override suspend operator fun invoke() {
        val success = RecommendApi.dislikeWorkStory(workStoryId)
        withContext(Dispatchers.Main) {
            //取消点赞成功，点赞数减一并更新列表中的这一项
            if (success) {
                // A null count is treated as 0 and the result is floored at 0, so 5 gives 4 and 0
                // gives 0.
                val newLikeCount = ((item.workStory?.likeCount ?: 0) - 1).coerceAtLeast(0)
                model.meetList?.run {
                    val index = indexOfFirst { it.workStory?.id == item.workStory?.id && !item.workStory?.id.isNullOrEmpty() }
                    if (index >= 0) {
                        this[index] = item.copy(workStory = item.workStory?.copy(likeCount = newLikeCount), isLike = false)
                    }
                }
            }
            model.requesting = false
        }
    }
}
