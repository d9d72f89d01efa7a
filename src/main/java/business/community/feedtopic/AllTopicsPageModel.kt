/*
 * Supplies paged topics for AllTopicsPage and sends follow and unfollow requests. A positive
 * category pulls that category's list, otherwise the hot-sorted list is used, 20 per page, with an
 * absent token sent as an empty string. toggleFollow runs the request on IO and reports the result
 * on Main.
 */
package business.community.feedtopic

import business.community.model.FeedTopic
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult

class AllTopicsPageModel(
    private val category: Int = 0,
) : ListDataBoxModel<FeedTopic>() {

    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        val resp = if (category > 0) {
            // 指定分类：按分类拉取话题
            CommunityApi.feedTopicListByCategory(
                category = category,
                pageSize = 20,
                pageToken = token ?: "",
            )
        } else {
            // 全部话题：按热度排序
            CommunityApi.listTopicsSortByHot(
                pageSize = 20,
                pageToken = token ?: "",
            )
        }
        return solveResult(resp?.data, token)
    }

    /**
     * 关注或取消关注话题，结果在主线程回调。
     */
    fun toggleFollow(topic: FeedTopic, wantFollow: Boolean, onResult: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The source tag sent with the request follows the same category rule that onRequest
            // uses to pick its list.
            val tag = if (category > 0) "圈子主页话题栏" else "全部话题"
            val ok = if (wantFollow) {
                CommunityApi.followTopic(topic.id, tag)
            } else {
                CommunityApi.unfollowTopic(topic.id, tag)
            }
            // The callback changes Compose state in AllTopicRow, so it is dispatched back on Main.
            viewModelScope.launch(Dispatchers.Main) {
                onResult(ok)
            }
        }
    }
}
