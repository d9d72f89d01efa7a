/*
 * Holds the Compose state behind a full-screen image viewer that shows either a feed post's
 * pictures or a plain list of image URLs. initSet seeds the state once; liking, refreshing and
 * commenting then make network calls on the IO dispatcher and apply the results on Main. Liking
 * and refreshing share the isRequesting guard, so either one blocks the other, while comments have
 * their own isReqesting guard. The display strings for the counts are recomputed from feed after
 * each change.
 */
package business.community.feedpic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.forbid_download
import and.composeapp.generated.resources.like_limit
import and.composeapp.generated.resources.pic_bigpic_download_fail
import and.composeapp.generated.resources.pic_bigpic_download_success

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.common.FileDownload
import business.community.model.Feed
import business.community.widget.getSimpleCount
import business.home.NewUserDirectPackTrigger
import business.home.meetComment.LikeCounter
import business.me.calculateCompletion
import business.model.api.CommunityApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.coroutines.CoroutineScope

import platform.util.baseEventParams
import platform.util.copyToAlbum
import platform.util.log
import platform.util.onEvent
import platform.util.toast

class FeedBigPicViewModel : ViewModel() {
    /**
     * Makes initSet run only once per ViewModel; onCleared resets it.
     */
    var hasInit = false
    var feedId by mutableStateOf("")
    var feed by mutableStateOf(Feed())
    var showPanel by mutableStateOf(true)
    var fromPage by mutableStateOf("")

    /**
     * feed详情请求中
     */
    var isRequesting by mutableStateOf(false)
    var userName by mutableStateOf("")

    /**
     * These start from the default Feed() created at construction. initSet does not recompute
     * them; only refreshFeed and the like and comment handlers do.
     */
    var viewCommentCount by mutableStateOf(getSimpleCount(feed.commentCount))
    var viewLikeCount by mutableStateOf(getSimpleCount(feed.likeCount))

    var hasThumbUp by mutableStateOf(feed.likeStatus == 1)

    // 动画是否进行中
    var thumbUpAnimChange by mutableStateOf(false)
    /**
     * A separate guard for comment submission, so a comment can be sent while a like or refresh is
     * in flight.
     */
    var isReqesting by mutableStateOf(false)
    /**
     * Rotation of the panel arrow: 0 while the panel is shown, 180 while it is hidden.
     */
    val arrowRotateDegress by mutableStateOf(Animatable(0f))

    var panelAction by mutableStateOf(0)

    var textinputContent by mutableStateOf(TextFieldValue(""))

    var scene = ""
    var mainTopic = ""

    // 仅显示的图片的url
    var photos = mutableStateListOf<String>()

    override fun onCleared() {
        super.onCleared()
        hasInit = false
        isRequesting = false
        fromPage = ""
    }


    /**
     * Later calls are ignored until onCleared resets hasInit. The feed is copied, so edits made
     * here do not touch the caller's object.
     */
    fun initSet(feed: Feed?, pics: List<String>, fromPage: String, scene: String, mainTopic: String) {

        if (hasInit) {
            return
        }
        hasInit = true

        this.fromPage = fromPage
        this.scene = scene
        this.mainTopic = mainTopic

        if (feed != null) {  // 动态中的图片
            this.feed = feed.copy()

            feedId = feed.id
            userName = this.feed.account?.showName ?: ""

            photos.clear()
            // Keeps only images whose status is 0 or 1, and drops those with a null url. A null
            // image list gives no photos.
            photos.addAll(feed.images?.filter { it.status == 0 || it.status == 1 }
                ?.mapNotNull { it.url } ?: emptyList())
        } else {
            photos.clear()
            photos.addAll(pics)
            // Without a feed, feedId stays empty, so liking, refreshing, commenting and
            // togglePanel all return early.
            showPanel = false
        }

    }


    /**
     * Toggles the like state. Only a confirmed success changes feed and the counters; on failure
     * only the guard is cleared.
     */
    fun thumbupOrCancel() {
        if (feedId.isEmpty()) {
            return
        }

        if (isRequesting) {
            return
        }
        isRequesting = true

        if (!hasThumbUp) {
            // The like limit is checked only when adding a like; cancelling is never limited.
            if (!LikeCounter.getLikeCounter().checkLikeAccount(feedId)) {
                toast(Res.string.like_limit)
                isRequesting = false
                return
            }
        }

        thumbUpAnimChange = true
        viewModelScope.launch(Dispatchers.IO) {

            // Runs alongside the request, so the animation flag clears after 300 ms whether or not
            // the call has finished.
            launch(Dispatchers.Main) {
                delay(300)
                thumbUpAnimChange = false
            }


            val flag = if (hasThumbUp) {
                // 取消动态点赞（请求失败的 null 按失败处理）
                CommunityApi.thumbUpFeedCancel(feedId) == true
            } else {
                // 点赞
                CommunityApi.thumbUpFeed(feedId)
            }

            withContext(Dispatchers.Main) {
                if (flag) {
                    // For example, with likeCount 9 and no like yet, a success sets likeStatus to
                    // 1 and the count to 10, and records the like in LikeCounter. A cancel sets
                    // likeStatus to 2 and the count to 8.
                    if (!hasThumbUp) {

                        feed.likeStatus = 1
                        feed.likeCount++

                        LikeCounter.getLikeCounter().updateLikeAccount(feedId)
                        NewUserDirectPackTrigger.onCommunityLiked()
                    } else {
                        feed.likeStatus = 2
                        feed.likeCount--
                    }

                    // This is flipped after the branch above, because the branch reads the old
                    // value to decide which way to go.
                    hasThumbUp = !hasThumbUp
                    viewLikeCount = getSimpleCount(feed.likeCount)
                }

                isRequesting = false
            }

        }
    }


    fun refreshFeed(callback: ((newFeed: Feed) -> Unit)? = null) {
        // Captures feedId at call time for use in the coroutine.
        val feedId = feedId
        if (feedId.isEmpty()) {
            return
        }

        if (isRequesting) {
            return
        }
        isRequesting = true

        viewModelScope.launch(Dispatchers.IO) {
            val feedWrap = CommunityApi.feedDetail(feedId)?.data

            val newFeed = feedWrap?.feedContent

            withContext(Dispatchers.Main) {
                if (newFeed != null) {
                    // 新数据缺少account时沿用当前的account
                    val tmpFeedCopy = newFeed.copy()
                    if (feed.account != null && tmpFeedCopy.account == null) {
                        tmpFeedCopy.account = feed.account
                    }

                    // The whole feed is replaced, and then every derived field is recomputed from
                    // it.
                    feed = tmpFeedCopy
                    viewLikeCount = getSimpleCount(feed.likeCount)
                    viewCommentCount = getSimpleCount(feed.commentCount)

                    hasThumbUp = feed.likeStatus == 1
                    userName = feed.account?.showName ?: ""

                    callback?.invoke(feed)
                }
                // The guard is cleared even when the detail comes back null. The callback runs
                // only on success.
                isRequesting = false
            }
        }
    }


    /**
     * Download is refused only when the post's options set disableDownload to true. Plain URL
     * lists have no such options.
     */
    fun downloadPic(curIndex: Int) {
        if (feed.publishOptions?.disableDownload == true) {
            viewModelScope.launch {
                toast(Res.string.forbid_download)
            }
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // An index outside photos ends the call silently, with no toast.
            val url = photos.getOrNull(curIndex) ?: return@launch

            val filePath = FileDownload.download(url)
            log("FeedBigPicPage::donwload file path ::$filePath")

            var flag = false
            if (filePath != null) {

                //保存至相册
                val localUri = copyToAlbum(filePath)
                log("FeedBigPicPage::localUri :: $localUri")

                if (!localUri.isNullOrEmpty()) {
                    flag = true
                    withContext(Dispatchers.Main) {
                        toast(Res.string.pic_bigpic_download_success)
                    }
                }

            }

            // Reached when the download gives no path, or when copying to the album gives a null
            // or empty URI.
            if (!flag) {
                toast(Res.string.pic_bigpic_download_fail)
            }
        }
    }

    // 提交评论
    fun commitComment(inputContent: String, callback: () -> Unit) {
        // Empty text, a missing feed or a submission already in progress each make this a no-op.
        if (inputContent.isEmpty()) {
            return
        }
        if (feedId.isEmpty()) {
            return
        }
        if (isReqesting) {
            return
        }
        isReqesting = true

        viewModelScope.launch(Dispatchers.IO) {
            val feedComment =
                CommunityApi.commitComment(feed.id, "", "", 1, inputContent, emptyList())?.data
            // A non-null data payload counts as success. The analytics event records, as the
            // string "true" or "false", whether the profile completion is at least 65.
            withContext(Dispatchers.Main) {

                // completion >= 65
                if (feedComment != null) onEvent("feed_reply_success", "回复动态成功", baseEventParams {
                    set("completion_over_65", (calculateCompletion(AccountManager.profile) >= 65f).toString())
                })

                if (feedComment != null) {
                    // Only the local count is bumped, for example from 99 to 100, and the callback
                    // then runs on Main.
                    feed.commentCount = feed.commentCount + 1
                    viewCommentCount = getSimpleCount(feed.commentCount)
                    callback()
                }
                isReqesting = false
            }
        }

    }

    /**
     * The arrow animation runs in the caller's scope, so it stops if that scope is cancelled.
     */
    fun togglePanel(scope: CoroutineScope) {
        if (feedId.isEmpty()) {
            return
        }

        // 置反
        showPanel = !showPanel
        scope.launch {
            if (showPanel) {
                arrowRotateDegress.animateTo(0f)
            } else {
                arrowRotateDegress.animateTo(180f)
            }
        }
    }
}
