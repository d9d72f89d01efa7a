/*
 * Tracks video playback for each feed in a scrolling list and picks the one feed whose video plays
 * once scrolling stops. FeedListVideoPlayEffect watches the list's scroll flag and first visible
 * index. When scrolling ends it asks detectScrollDirection for the direction, which also updates
 * prevIndex and prevOffset on the model, then pickVisiblePlayCandidate for a feed, then
 * settlePlayAfterScroll, which stops every cached VideoViewState and starts only that feed's. A
 * companion set of live view models lets pauseAllActiveVideos stop videos in every instance. The
 * audio listener registered in init is removed in onCleared, which also drops all cached state.
 */
package business.community

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.model.Feed
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import business.vip.VipDetailPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState
import library.extension.orFalse
import library.extension.requestAsSuccessResultSafe
import platform.navigate
import platform.util.readBoolean
import platform.util.watchObjectForLeak
import platform.widget.VideoViewState
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import library.extension.OnLaunchFlow

/**
 * 动态流 ViewModel
 */
open class FeedsViewModel(
    initialPullToRefreshEnabled: Boolean = true,
    val silence: Boolean = true,
) : ListDataBoxModel<Feed>() {
    companion object {
        const val PARTIAL_VISIBLE_RATIO = 0.5f // item 部分可见的比例阈值。

        /**
         * Shared by all instances and held in Compose state, so changing it recomposes readers; it
         * starts from the stored boolean, defaulting to false, and settlePlayAfterScroll reads it.
         */
        var feedVideoPreviewAutoPlay by mutableStateOf(readBoolean("Video_Preview_Auto_Play", false)) // 是否允许预览自动播放。
        /**
         * Filled in init and emptied per instance in onCleared, so it holds exactly the instances
         * that have not been cleared yet.
         */
        private val activeViewModels: LinkedHashSet<FeedsViewModel> = LinkedHashSet() // 记录当前仍存活的 ViewModel，供统一暂停视频。

        /**
         * Iterates a copy made by toList, so the set can change while videos are being paused.
         */
        fun pauseAllActiveVideos() { activeViewModels.toList().forEach { it.pauseAllVideo() } } // 暂停所有存活实例中的视频。
    }

    /**
     * The first visible index and offset from the last settle, overwritten by
     * detectScrollDirection; both start at 0, so the first comparison is made against the top of
     * the list.
     */
    var prevIndex = 0
    var prevOffset = 0

    private var mVideoStates = mutableStateMapOf<String, VideoViewState>() // 以 feedId 为键的视频状态，使用 Compose 状态 map 以驱动重组。
    var playedFeedId by mutableStateOf<String?>(null)
    var playAudioUrl by mutableStateOf<String?>(null)
    var longPressMenuState by mutableStateOf<FeedLongPressMenuState?>(null)
    val chatRooms = mutableStateListOf<ChatRoom>()
    override val dataBoxState = TokenDataBoxState(initialPullToRefreshEnabled = initialPullToRefreshEnabled)

    var recordTime by mutableStateOf(0L)
    /**
     * Whole units of recordTime divided by 1000, for example 2500 gives 2.
     */
    val time by derivedStateOf { recordTime / 1000 }
    /**
     * Registered with the shared MediaPlayerController in init and removed in onCleared, so the
     * controller stops calling back into this model once it is cleared.
     */
    val playerListener = object : MediaPlayerListener {
        override fun onAudioCompleted() {
            playAudioUrl = null
        }

        override fun onError() {
            playAudioUrl = null
            recordTime = 0L
        }

        override fun onPlayProgress(curPos: Int, totalDuration: Int) {
            recordTime = curPos.toLong()
        }

        override fun onReady() {
            // nothing
        }

        override fun onStatus(status: Int) {
            // nothing
        }
    }

    init {
        activeViewModels.add(this)
        MediaPlayerController.instance().addListener(playerListener)
    }

    /**
     * Creates states lazily and caches them, so later calls for the same id return the same
     * object; new states copy this instance's silence flag and loop.
     */
    fun getVideoState(feedId: String): VideoViewState {
        return mVideoStates[feedId] ?: VideoViewState().also {
            it.silence = silence
            it.loop = true
            mVideoStates[feedId] = it
        }
    }

    /**
     * Stops every cached state but keeps them in the map, unlike trimVideoStates.
     */
    fun pauseAllVideo() {
        mVideoStates.forEach { (_, videoState) ->
            videoState.playing = false
        }
        playedFeedId = null
    }

    fun settlePlayAfterScroll(candidate: Feed?) {
        // 滚动结束后决定哪个 feed 播放视频：需有 id 和视频地址，且开启了自动播放或它正是当前播放的 feed。
        val targetFeedId = candidate?.id?.takeIf { it.isNotEmpty() }
        val targetHasVideo = !candidate?.video?.url.isNullOrEmpty()
        // With auto-play off, only the feed that is already playing can keep playing: if
        // playedFeedId is "a", candidate "a" stays "a" and candidate "b" gives null.
        val nextPlayingFeedId = if (
            targetFeedId != null &&
            targetHasVideo &&
            (feedVideoPreviewAutoPlay || playedFeedId == targetFeedId)
        ) {
            targetFeedId
        } else {
            null
        }

        // 先停掉所有已缓存的视频，再只播放目标 feed。
        mVideoStates.forEach { (_, videoState) ->
            videoState.playing = false
        }
        // getVideoState creates the state if this feed has none cached yet.
        nextPlayingFeedId?.let { feedId ->
            getVideoState(feedId).playing = true
        }
        // Becomes null when no candidate qualifies, which leaves every video stopped.
        playedFeedId = nextPlayingFeedId
    }

    fun trimVideoStates(aliveIds: Collection<String>) {
        // 移除并停止不在存活名单中的视频状态。
        val keep = aliveIds.toHashSet()
        // The keys are collected into a list first, so the map is not changed while its keys are
        // being walked.
        val removeKeys = mVideoStates.keys.filterNot { keep.contains(it) }
        removeKeys.forEach { feedId -> mVideoStates.remove(feedId)?.playing = false }
        // A null playedFeedId is never in keep, so it just stays null.
        if (!keep.contains(playedFeedId)) {
            playedFeedId = null
        }
    }

    /**
     * onSuccess gets 1 when the request succeeds and 0 when it fails; a non-VIP account gets 2 and
     * is sent to the VIP page. If the feed id is empty, no request is made and onSuccess is never
     * called.
     */
    fun untopSelfFeed(feed: Feed, onSuccess: (Int) -> Unit) {
        if (AccountManager.profile.vipCard?.validVip().orFalse()) {
            val feedId = feed.id
            // The request runs on IO and the callback switches to Main, so callers can update the
            // UI directly.
            if (feedId.isNotEmpty()) viewModelScope.launch(Dispatchers.IO) {
                val result = BaseAPI.path("v1/feed/delete_top_by_account")
                    .addBody("feed_id", feedId)
                    .requestAsSuccessResultSafe(false)
                withContext(Dispatchers.Main) {
                    onSuccess.invoke(if (result) 1 else 0)
                }
            }
        } else {
            onSuccess.invoke(2)
            VipDetailPage().navigate()
        }
    }

    /**
     * Uses the same result codes as untopSelfFeed, but for a non-VIP account it navigates before
     * calling onSuccess.
     */
    fun topSelfFeed(feed: Feed, onSuccess: (Int) -> Unit) {
        if (AccountManager.profile.vipCard?.validVip().orFalse()) {
            val feedId = feed.id
            if (feedId.isNotEmpty()) viewModelScope.launch(Dispatchers.IO) {
                val result = BaseAPI.path("v1/feed/top_by_account")
                    .addBody("feed_id", feedId)
                    .requestAsSuccessResultSafe(false)
                withContext(Dispatchers.Main) {
                    onSuccess.invoke(if (result) 1 else 0)
                }
            }
        } else {
            VipDetailPage().navigate()
            onSuccess.invoke(2)
        }
    }

    /**
     * Reports no more data without making a request, so this class loads no items unless a
     * subclass overrides it.
     */
    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        return TokenDataBoxResult.noMore
    }

    /**
     * Listener and set removal come first so no callbacks reach the model while it is torn down;
     * the videos are paused before the map is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        activeViewModels.remove(this)
        MediaPlayerController.instance().removeListener(playerListener)

        pauseAllVideo()

        // Snapshot taken before clear, so each state can still be watched for leaks after the map
        // is emptied.
        val leakedStates = mVideoStates.values.toList()

        mVideoStates.clear()
        playedFeedId = null
        playAudioUrl = null
        longPressMenuState = null
        chatRooms.clear()

        watchObjectForLeak(this, "FeedsViewModel.onCleared")
        leakedStates.forEach {
            watchObjectForLeak(it, "FeedsViewModel.VideoViewState")
        }
    }
}

/** 根据可视区域内视频占比选中当前播放。 */
private fun pickVisiblePlayCandidate(
  listState: LazyListState,
  direction: ScrollDirection,
  feedAtLayoutIndex: (Int) -> Feed?
): Feed? {
  val layoutInfo = listState.layoutInfo
  val viewportStart = layoutInfo.viewportStartOffset
  val viewportEnd = layoutInfo.viewportEndOffset
  // An empty or inverted viewport has no visible area, so nothing is picked.
  if (viewportEnd <= viewportStart) return null

  data class Candidate(val index: Int, val ratio: Float, val feed: Feed)

  val candidates = layoutInfo.visibleItemsInfo.mapNotNull { info ->
    val feed = feedAtLayoutIndex(info.index) ?: return@mapNotNull null
    if (feed.video?.url.isNullOrEmpty()) return@mapNotNull null
    val ratio = itemVisibleRatio(info, viewportStart, viewportEnd)
    if (ratio <= 0f) return@mapNotNull null
    Candidate(index = info.index, ratio = ratio, feed = feed)
  }
  if (candidates.isEmpty()) return null

  // Items at least 99% visible are preferred, with the 50% group used only if there are none. For
  // example, ratios 1.0 and 0.6 give [1.0], ratios 0.7 and 0.4 give [0.7], and 0.3 alone gives
  // null.
  val fullyVisible = candidates.filter { it.ratio >= 0.99f }
  val usable = fullyVisible.ifEmpty { candidates.filter { it.ratio >= 0.5f } }
  if (usable.isEmpty()) return null

  // Candidates keep the order of visibleItemsInfo. Scrolling down takes the last one and scrolling
  // up the first; with no movement the highest ratio wins, and maxByOrNull keeps the earliest on
  // ties.
  return when (direction) {
    ScrollDirection.Down -> usable.last()
    ScrollDirection.Up -> usable.first()
    ScrollDirection.None -> usable.maxByOrNull { it.ratio } ?: usable.first()
  }.feed
}

/**
 * With offset -100, size 400 and a viewport of 0..1000, the visible part is min(300,1000) -
 * max(-100,0) = 300 px, giving 0.75. Off-screen items give a negative value that is clamped to 0,
 * and size ≤ 0 returns early to avoid dividing by zero.
 */
private fun itemVisibleRatio(item: LazyListItemInfo, viewportStart: Int, viewportEnd: Int): Float {
  if (item.size <= 0) return 0f
  val itemStart = item.offset
  val itemEnd = item.offset + item.size
  val visiblePx = minOf(itemEnd, viewportEnd) - maxOf(itemStart, viewportStart)
  return (visiblePx.toFloat() / item.size).coerceIn(0f, 1f)
}

@Composable
fun FeedListVideoPlayEffect(
  model: FeedsViewModel,
  feedAtLayoutIndex: (Int) -> Feed?
) {
  // The emitter pairs the scroll flag with the first visible index, and the observer acts only
  // when that pair shows scrolling has stopped.
  OnLaunchFlow(
    key = null,
    emitter = {
      val listState = model.listState
      listState.isScrollInProgress to listState.firstVisibleItemIndex
    },
    observer = {
      if (!it.first) {
        val listState = model.listState
        val direction = detectScrollDirection(model, listState)
        val feed = pickVisiblePlayCandidate(
          listState = listState,
          direction = direction,
          feedAtLayoutIndex = feedAtLayoutIndex,
        )
        model.settlePlayAfterScroll(feed)
      }
    }
  )
}

// 与上次记录的位置比较得出滚动方向，并记下当前位置
private fun detectScrollDirection(model: FeedsViewModel, listState: LazyListState): ScrollDirection {
  // The model's previous position is overwritten before returning, so calling this twice in one
  // settle makes the second call return None. For example, a previous position of (3,120) and a
  // current one of (3,40) gives Up.
  val firstVisibleItemIndex = listState.firstVisibleItemIndex
  val firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset
  val prevIdx = model.prevIndex
  val prevoffs = model.prevOffset
  model.prevIndex = firstVisibleItemIndex
  model.prevOffset = firstVisibleItemScrollOffset
  return when {
    firstVisibleItemIndex > prevIdx -> ScrollDirection.Down
    firstVisibleItemIndex < prevIdx -> ScrollDirection.Up
    firstVisibleItemScrollOffset > prevoffs -> ScrollDirection.Down
    firstVisibleItemScrollOffset < prevoffs -> ScrollDirection.Up
    else -> ScrollDirection.None
  }
}
