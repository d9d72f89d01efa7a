/*
 * Holds the state behind a vertical video feed pager: liking and unliking feeds through
 * CommunityApi, Compose-observable UI flags, and tracking of downward page flips. like and dislike
 * share the isRequesting flag, so only one request runs at a time. Each sends its request on the
 * IO dispatcher, then on Main edits the matching Feed and refills polymerItems.
 * onVerticalPageScrollFinished compares each settled page with the previous one to report downward
 * flips the first time they happen.
 */
package business.community.videofeeds

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_like_block

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import business.community.model.Feed
import business.home.NewUserDirectPackTrigger
import business.home.meetComment.LikeCounter
import business.model.api.CommunityApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.mutableStateListOf
import library.polymer.PolymerModel

import platform.platform
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.widget.VideoViewState

class FeedVideosViewModel : PolymerModel() {

    /**
     * Shared guard for like and dislike: it is set before the request and cleared on Main
     * afterwards, so calls made while a request is pending are dropped.
     */
    var isRequesting: Boolean = false

    var lastVerticalPage: Int = 0
    /**动态id*/
    var mFeedId: String = ""
    /**视频列表地址*/
    var mSources: MutableList<String> = mutableListOf()
    /**是否显示评论*/
    var mCommentsUp by mutableStateOf(false)
    /**当前页数*/
    var currentIndex by mutableStateOf(0)
    /**视频播放状态*/
    var playState: SnapshotStateList<Pair<String, VideoViewState>> = mutableStateListOf()
    /**是否显示点赞动画*/
    var showLikeAnim by mutableStateOf(false)
    /**点赞器*/
    var likeCounter: LikeCounter = LikeCounter()
    /**是否显示加载面板*/
    var loadingPanel by mutableStateOf(false)

    /**
     * Pages already reported as downward flips; it is never cleared, so each index is reported at
     * most once for the life of this view model.
     */
    val visitedIndexs = hashSetOf<Int>()

    fun like(feedId: String, onSuccess: () -> Unit) {
        if (isRequesting) {
            return
        }
        isRequesting = true

        // If the like counter rejects this feed, a toast is shown and the guard is released
        // without sending any request.
        if (!likeCounter.checkLikeAccount(feedId)) {
            toast(Res.string.home_meet_like_block)
            isRequesting = false
            return
        }

        if (platform.os == "Android") {
            showLikeAnim = true
        }
        viewModelScope.launch(Dispatchers.IO) {
            val isLikeSuccess = CommunityApi.thumbUpFeed(feedId)
            if (isLikeSuccess) {
                //统计社区点赞
                NewUserDirectPackTrigger.onCommunityLiked()
            }
            // This runs whether or not the thumbs-up succeeded.
            likeCounter.updateLikeAccount(feedId)

            if (isLikeSuccess) withContext(Dispatchers.Main) {
                val feeds = polymerItems.toList()
                val feed = feeds.firstOrNull { it is Feed && it.id == feedId } as? Feed
                feed?.likeStatus = 1
                if (feed != null) {
                    feed.likeCount = feed.likeCount + 1
                }
                // The copied items are cleared and re-added so that observers of polymerItems see
                // the list change along with the edited feed.
                polymerItems.clear()
                polymerItems.addAll(feeds)
                onSuccess()
            }

            withContext(Dispatchers.Main) {
                isRequesting = false
            }
        }
    }

    fun dislike(feedId: String, onSuccess: () -> Unit) {
        if (isRequesting) {
            return
        }
        isRequesting = true

        viewModelScope.launch(Dispatchers.IO) {
            // The cancel result is not checked; the local like state is reverted anyway.
            CommunityApi.thumbUpFeedCancel(feedId)

            withContext(Dispatchers.Main) {
                val feeds = polymerItems.toList()
                val feed = feeds.firstOrNull { it is Feed && it.id == feedId } as? Feed
                feed?.likeStatus = 2
                if (feed != null) {
                    // The count is clamped so it never goes negative; for example, 0 stays 0
                    // instead of becoming -1.
                    feed.likeCount = (feed.likeCount - 1).coerceAtLeast(0)
                }

                polymerItems.clear()
                polymerItems.addAll(feeds)
                onSuccess()

                isRequesting = false
            }
        }
    }

    fun onVerticalPageScrollFinished(index: Int) {
        viewModelScope.launch {
            // With lastVerticalPage 3, index 4 gives 1, index 2 gives 2, and a jump to 6 gives 0.
            val scrollDirection: Int = when {
                (index - lastVerticalPage) == 1 -> 1 // 翻到下一页
                (lastVerticalPage - index) == 1 -> 2 // 翻回上一页
                else -> {
                    0
                }
            }
            // This is stored before reporting, so the next scroll is compared with this page.
            lastVerticalPage = index
            if (scrollDirection == 1 && index !in visitedIndexs) {
                thinkingTrackDataParam("video_down_flip", null)
                visitedIndexs.add(index) // 记录已上报过的index，避免重复上报
            }
        }
    }


}
