/*
 * Toggles a like on a feed via the community API, updating the feed's count and status and the
 * caller's Compose states only when the server reports success. An unliked feed is first checked
 * against the like-frequency limit, and the given message is toasted if it is refused; otherwise
 * the icon scale goes to 1.2 during the request and back to 1 after. Each return path clears the
 * requesting flag.
 */
package business.community

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

import business.community.model.Feed
import business.home.NewUserDirectPackTrigger
import business.home.meetComment.LikeCounter
import business.model.api.CommunityApi

import platform.util.thinkingTrackDataParam
import platform.util.toast

/**
 * 点赞/取消点赞 社区 Feed 动态
 *
 */
suspend fun thumbUpFeedToggle(feed: Feed, likeTooFrequent: String, hasThumbUpDelegate: MutableState<Boolean>, isRequestingDelegate: MutableState<Boolean>, thumbUpScaleTargetDelegate: MutableState<Float>) {
    val hasThumbUp by hasThumbUpDelegate

    if (hasThumbUp) {
        // 已点赞则取消赞
        val cancelResult = CommunityApi.thumbUpFeedCancel(feed.id)
        // A null or false result leaves the like state untouched.
        if (cancelResult == true) {
            // Clamped at zero, so a stale count of 0 ends as 0, not -1.
            feed.likeCount --
            if (feed.likeCount < 0) feed.likeCount = 0
            hasThumbUpDelegate.value = false
            feed.likeStatus = 2
        }

        isRequestingDelegate.value = false
    } else {
        // 未点赞则进行点赞
        // 检查点赞频率过高
        if (!LikeCounter.getLikeCounter().checkLikeAccount(feed.id)) {
            // 点赞频率过高提示
            likeTooFrequent.toast()
            // 重置请求状态
            isRequestingDelegate.value = false
            return
        }

        // 记录动画放大效果
        thumbUpScaleTargetDelegate.value = 1.2f

        val thumbUpResult = CommunityApi.thumbUpFeed(feed.id)
        if (thumbUpResult) {
            // 更新计数
            LikeCounter.getLikeCounter().updateLikeAccount(feed.id)
            feed.likeCount ++
            hasThumbUpDelegate.value = true
            feed.likeStatus = 1
            // 恢复动画恢复原始大小过程
            thumbUpScaleTargetDelegate.value = 1f
            // 圈子点赞日志
            thinkingTrackDataParam("click_likes", null)

            // 触发通知【用户互动-点赞圈子】回调
            NewUserDirectPackTrigger.onCommunityLiked()
        } else {
            // 恢复动画恢复原始大小过程
            thumbUpScaleTargetDelegate.value = 1f
        }

        isRequestingDelegate.value = false
    }
}
