/*
 * On creation, fetches the circle list and the followed-topic list concurrently on the IO
 * dispatcher, turning a null response or an exception into an empty list. Once both finish, a
 * Main-dispatched block rebuilds the code map, keeps only joined circles, fills topics and sets
 * loaded. markTopicRead zeroes a topic's count locally first, then reports it in the background
 * and ignores failures.
 */
package business.community.feedtopic

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.community.model.FeedCircle
import business.community.model.FeedTopic
import business.model.api.CommunityApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import library.extension.replaceAll

// “我的关注 / 新消息”抽屉页：并行拉取「我的圈子」+「我的话题」。
// 点进话题时上报已读。
class MyFollowsPageModel : ViewModel() {

    val followedCircles = mutableStateListOf<FeedCircle>()
    val topics = mutableStateListOf<FeedTopic>()
    // 圈子 code → 详情
    val circleByCode = mutableStateMapOf<Int, FeedCircle>()

    var loaded by mutableStateOf(false)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Both async blocks start before either await, so the two requests overlap, and
            // because each catches its own exception, one failing still leaves the other's result.
            val circlesDeferred = async {
                try {
                    CommunityApi.feedCircleList(null, null)?.data?.items ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
            }
            val topicsDeferred = async {
                try {
                    CommunityApi.followedTopicList()?.data?.items ?: emptyList()
                } catch (e: Exception) {
                    emptyList()
                }
            }
            val circles = circlesDeferred.await()
            val topicsList = topicsDeferred.await()
            viewModelScope.launch(Dispatchers.Main) {
                circleByCode.clear()
                // The map holds every circle, joined or not, so circle() resolves any positive
                // code; a repeated code keeps the last circle.
                circles.forEach { circleByCode[it.code] = it }
                followedCircles.replaceAll(circles.filter { it.joined })
                topics.replaceAll(topicsList)
                // Set last, and also when both lists came back empty, so it marks completion, not
                // success.
                loaded = true
            }
        }
    }

    /** 话题所属圈子（话题的 category 即圈子 code；0 及以下无圈子）。 */
    fun circle(code: Int): FeedCircle? = if (code > 0) circleByCode[code] else null

    /** 话题的新帖数，取列表中的那一项（点进后由 markTopicRead 切零）。 */
    fun newFeedCount(topicId: String): Long = topics.firstOrNull { it.id == topicId }?.newFeedCount ?: 0L

    // 点进话题：未读立刻切零（视觉反馈），后台同步上报
    fun markTopicRead(topic: FeedTopic) {
        if (topic.id.isEmpty()) return
        topic.newFeedCount = 0L
        val idx = topics.indexOfFirst { it.id == topic.id }
        // A topic missing from the list (idx is -1) is still zeroed on the passed object, but the
        // list is left untouched.
        if (idx >= 0) {
            // 触发 snapshot 更新（topics 是 mutableStateList）
            topics[idx] = topic
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A failed report still leaves the local count at zero.
                CommunityApi.markTopicRead(topic.id)
            } catch (e: Exception) {
            }
        }
    }
}
