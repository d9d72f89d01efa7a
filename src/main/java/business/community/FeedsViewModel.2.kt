package business.community

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

import business.community.model.Feed

import library.extension.OnLaunchFlow

/** 根据可视区域内视频占比选中当前播放。 */
private fun pickVisiblePlayCandidate(
  listState: LazyListState,
  direction: ScrollDirection,
  feedAtLayoutIndex: (Int) -> Feed?
): Feed? {
  val layoutInfo = listState.layoutInfo
  val viewportStart = layoutInfo.viewportStartOffset
  val viewportEnd = layoutInfo.viewportEndOffset
  // Nothing can be picked before the viewport has a size.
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

  // Fully visible items (ratio at least 0.99, allowing for rounding) win; only if there are none
  // do half-visible items count, so with ratios 0.6 and 0.4 only the 0.6 item qualifies.
  val fullyVisible = candidates.filter { it.ratio >= 0.99f }
  val usable = fullyVisible.ifEmpty { candidates.filter { it.ratio >= 0.5f } }
  if (usable.isEmpty()) return null

  // Scrolling down picks the lowest usable item and scrolling up the highest; with no direction
  // the most visible wins, and ties go to the first.
  return when (direction) {
    ScrollDirection.Down -> usable.last()
    ScrollDirection.Up -> usable.first()
    ScrollDirection.None -> usable.maxByOrNull { it.ratio } ?: usable.first()
  }.feed
}

private fun itemVisibleRatio(item: LazyListItemInfo, viewportStart: Int, viewportEnd: Int): Float {
  if (item.size <= 0) return 0f
  val itemStart = item.offset
  val itemEnd = item.offset + item.size
  val visiblePx = minOf(itemEnd, viewportEnd) - maxOf(itemStart, viewportStart)
  // For example, size 400 at offset -100 in a 0..800 viewport leaves 300 px visible, giving 0.75;
  // items outside the viewport go negative and clamp to 0.
  return (visiblePx.toFloat() / item.size).coerceIn(0f, 1f)
}

@Composable
fun FeedListVideoPlayEffect(
  model: FeedsViewModel,
  feedAtLayoutIndex: (Int) -> Feed?
) {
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
  val firstVisibleItemIndex = listState.firstVisibleItemIndex
  val firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset
  val prevIdx = model.prevIndex
  val prevoffs = model.prevOffset
  // The stored position is overwritten here, so a second call without scrolling returns None.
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
