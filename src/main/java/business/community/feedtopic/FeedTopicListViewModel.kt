/*
 * Backs a topic page. On creation it fetches the topic detail and the circle list in the
 * background, applies them on the main thread, then loads follower avatars. Following or
 * unfollowing changes the shown state right away, calls the API, and reverts if the call fails.
 * followMutated stops a slower detail fetch from overwriting a toggle the user already made.
 */
package business.community.feedtopic

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.topic_follow_success
import business.community.FeedsViewModel
import business.community.model.FeedCircle
import business.community.model.FeedTopic
import business.model.api.CommunityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.toast

/**
 * 话题主页 ViewModel。
 */
class FeedTopicListViewModel(topic: FeedTopic) : FeedsViewModel() {

    var feedTopic by mutableStateOf(topic)
    var feedTopicId = topic.id
    var theFeedId = ""
    var initLocFeedIndex = false

    /** 收藏状态：本地乐观更新 */
    var followed by mutableStateOf(topic.followed)
    var followCount by mutableLongStateOf(topic.followCount)
    var following by mutableStateOf(false)
    /** 乐观更新期间不被服务器拉取覆盖 */
    private var followMutated = false

    /** 当前圈子标签（由 feedCircleList 匹配 code） */
    var circle by mutableStateOf<FeedCircle?>(null)
    /** 收藏用户头像列表 */
    var followerAvatars by mutableStateOf<List<String>>(emptyList())

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed fetch yields null or an empty list, so one failing request does not block
            // the other.
            val detail = try {
                CommunityApi.getTopic(topic.id)?.data
            } catch (e: Exception) {
                null
            }
            val circles = try {
                CommunityApi.feedCircleList(null, null)?.data?.items.orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
            viewModelScope.launch(Dispatchers.Main) {
                detail?.let {
                    feedTopic = it
                    feedTopicId = it.id
                    // Keeps a local toggle that happened before the detail arrived.
                    if (!followMutated) {
                        followed = it.followed
                        followCount = it.followCount
                    }
                }
                // A category of 0 or below means no circle. Otherwise the first circle whose code
                // equals the category is used, or null if none matches.
                circle = if (feedTopic.category > 0) {
                    circles.firstOrNull { it.code == feedTopic.category }
                } else null
            }
            // Falls back to the constructor topic's id when feedTopicId is empty.
            loadFollowerAvatars(feedTopicId.ifEmpty { topic.id })
        }
    }

    private fun loadFollowerAvatars(topicId: String) {
        if (topicId.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            val page = CommunityApi.listTopicFollowers(topicId, 4, "", false)?.data
            // Takes at most four members. A non-blank small avatar is preferred, then the full
            // avatar, and empty results are dropped.
            val avatars = page?.items.orEmpty().take(4).map { member ->
                member.account?.avatarSmallUrl?.takeUnless { it.isBlank() } ?: member.account?.avatar ?: ""
            }.filter { it.isNotBlank() }
            viewModelScope.launch(Dispatchers.Main) {
                followerAvatars = avatars
            }
        }
    }

    fun toggleFollow() {
        // Ignores taps while a request is in flight.
        if (following) return
        val target = !followed

        following = true
        followMutated = true
        followed = target
        // The count never goes below zero, so unfollowing at 0 stays 0.
        followCount = if (target) followCount + 1 else (followCount - 1).coerceAtLeast(0)

        viewModelScope.launch(Dispatchers.IO) {
            val ok = if (target) {
                CommunityApi.followTopic(feedTopicId, "话题主页")
            } else {
                CommunityApi.unfollowTopic(feedTopicId, "话题主页")
            }
            viewModelScope.launch(Dispatchers.Main) {
                following = false
                // Reverses the optimistic change. For example, following at 5 shows 6, and a
                // failure sets it back to 5.
                if (!ok) {
                    followed = !target
                    followCount = if (target) (followCount - 1).coerceAtLeast(0) else followCount + 1
                } else {
                    // Writes the result into the shared topic object so holders of it see the new
                    // state.
                    feedTopic.followed = followed
                    feedTopic.followCount = followCount
                    loadFollowerAvatars(feedTopicId)
                    if (target) toast(Res.string.topic_follow_success)
                }
            }
        }
    }

    /** 点击收藏：未收藏直接收藏；已收藏先弹二次确认。 */
    fun onFollowClick() {
        if (followed) {
            showUnfollowTopicDialog { toggleFollow() }
        } else {
            toggleFollow()
        }
    }
}
