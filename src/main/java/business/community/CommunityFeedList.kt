/*
 * Turns a community feed into a flat list of typed rows and renders them in a lazy list. Besides
 * feeds, the rows can hold one header, topic guides placed between feeds, a topic card, an anchor
 * strip, an ad and a loading or no-more footer. CommunityFeedLazyList rebuilds the rows inside the
 * ListDataBox content, stores them on rowIndex, then emits one lazy item per row.
 * FeedListImagePrefetch reads the same rowIndex rows, so its indices line up with lazy item
 * indices. The update, delete and top helpers edit model.data in place, which is the list the rows
 * are built from.
 */
package business.community

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import business.common.listThumbnailUrl
import business.community.feedtopic.DiscoverTopicCard
import business.community.feedtopic.DiscoverTopicCardModel
import business.community.feedtopic.FeedSubjectGuideCardType1
import business.community.feedtopic.FeedSubjectGuideCardType2
import business.community.feedtopic.TopicFeedsListPage
import business.community.model.Feed
import business.community.model.FeedTopic
import business.community.model.FeedTopicGuide
import business.community.model.OperatePosItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

import library.databox.EmptyLayout
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.ListViewModel
import library.widget.orientation.rememberOrientationVertical

import platform.navigate
import platform.preloadImageAwait
import platform.util.getNavigationBarHeight
import platform.widget.ImageLoadCache

/**
 * 与 [communityFeedRows] 的 LazyList 行一致，用于邻近格预拉图。
 */
internal fun buildCommunityFeedRows(
    feeds: List<Feed>,
    topicGuides: List<FeedTopicGuide>,
    feedSubject: Boolean,
    hasCustomHeader: Boolean,
    showTopicCircleEntrance: Boolean,
    topFeedTopicList: Boolean,
    showVoiceAnchorList: Boolean,
    anchorCount: Int,
    hasAd: Boolean,
    isLoading: Boolean,
    hasMore: Boolean,
    pageToken: String?,
): List<CommunityFeedRow> {
    // The size is only a starting capacity; the list still grows if more extra rows are added.
    val rows = ArrayList<CommunityFeedRow>(feeds.size + topicGuides.size + 4)
    // At most one header row: a custom header wins over the top-topic list.
    if (hasCustomHeader) {
        rows.add(CommunityFeedRow.CustomHeader)
    } else if (topFeedTopicList) {
        rows.add(CommunityFeedRow.TopTopics)
    }
    // With no feeds the list is only the optional header plus Empty; guides, cards, ad and footer
    // are skipped.
    if (feeds.isEmpty()) {
        rows.add(CommunityFeedRow.Empty)
        return rows
    }
    // Guides are used in list order, and each guide's index is the feed position it goes before;
    // guideSlot -1 means no guide is pending. With guides at 0 and 3 and no other extras, the rows
    // are Guide, F0, F1, F2, Guide, F3. A guide whose index is not above the previous one, or is
    // past the last feed, is never placed, and no guide after it is placed either.
    var guideIndex = 0
    var guide = if (feedSubject) topicGuides.getOrNull(guideIndex) else null
    var guideSlot = guide?.index ?: -1
    feeds.forEachIndexed { index, item ->
        if (feedSubject && guideSlot >= 0 && index == guideSlot) {
            guide?.let { rows.add(CommunityFeedRow.TopicGuide(it)) }
            guide = topicGuides.getOrNull(++guideIndex)
            guideSlot = guide?.index ?: -1
        }
        rows.add(CommunityFeedRow.FeedEntry(item))
        // With 8 or more feeds, the topic card goes right after feed index 6, the seventh feed.
        if (showTopicCircleEntrance && feeds.size >= TOPIC_CARD_SLOT && index == TOPIC_CARD_SLOT - 2) {
            rows.add(CommunityFeedRow.TopicCard)
        }
        // The anchor strip follows the second feed, and only when there are at least 4 chat rooms.
        if (showVoiceAnchorList && index == 1 && anchorCount >= 4) {
            rows.add(CommunityFeedRow.Anchors)
        }
        // The ad follows the third feed, so a list with fewer than 3 feeds shows no ad.
        if (index == 2 && hasAd) {
            rows.add(CommunityFeedRow.Ad)
        }
    }
    // With 1 to 7 feeds, the topic card is placed after the last feed instead.
    if (showTopicCircleEntrance && feeds.size < TOPIC_CARD_SLOT) {
        rows.add(CommunityFeedRow.TopicCard)
    }
    // Loading takes priority over NoMore. Feeds are always present at this point, so NoMore is
    // added whenever loading has stopped and hasMore is false.
    if (isLoading) {
        rows.add(CommunityFeedRow.Loading)
    } else if (!hasMore) {
        if (!pageToken.isNullOrEmpty() || feeds.isNotEmpty()) {
            rows.add(CommunityFeedRow.NoMore)
        }
    }
    return rows
}

/**
 * Emits exactly one lazy item per row, so item index equals row index. Each row supplies its key
 * and content type, and the keys must be unique in the list, as LazyList requires.
 */
fun LazyListScope.communityFeedRows(
    rows: List<CommunityFeedRow>,
    pageIndex: String,
    model: FeedsViewModel,
    fromPage: String,
    sources: List<String>?,
    canLocClick2SameCityFeeds: Boolean,
    topicHeaderModel: ListViewModel<FeedTopic>,
    customItem: (@Composable () -> Unit)?,
    adItem: OperatePosItem?,
    onUpdateFeed: (Feed) -> Unit,
    onDeleteFeed: (String) -> Unit,
    onTopFeed: (Feed) -> Unit,
    onLongPressFeed: (Feed, Rect) -> Unit,
) {
    items(
        count = rows.size,
        key = { rows[it].key },
        contentType = { rows[it].contentType },
    ) { index ->
        when (val row = rows[index]) {
            CommunityFeedRow.CustomHeader -> {
                // A null customItem leaves an empty item in the header slot.
                customItem?.invoke()
            }
            CommunityFeedRow.TopTopics -> TopicListHeader(topicHeaderModel)
            CommunityFeedRow.Empty -> {
                if (isSameCityFeedPage(pageIndex)) {
                    SameCityFeedEmptyLayout(model.dataBoxState) {
                        navigate(SameCityRoamingPage())
                    }
                } else {
                    // Sets edgePadding on the model's shared emptyState object on every
                    // composition of this row.
                    EmptyLayout(rememberOrientationVertical(), model.dataBoxState, model.emptyState.apply { edgePadding = 85.dp })
                }
            }
            is CommunityFeedRow.FeedEntry -> {
                FeedCard2(
                    pageIndex,
                    model,
                    fromPage,
                    row.feed,
                    canLocClick2SameCityFeeds,
                    sources,
                    onUpdateFeed,
                    onDeleteFeed,
                    {},
                    onTopFeed,
                    onLongPressFeed,
                )
            }
            is CommunityFeedRow.TopicGuide -> {
                CommunityTopicGuideRow(row.guide)
            }
            CommunityFeedRow.TopicCard -> {
                // viewModel with no key returns the same instance from the nearest
                // ViewModelStoreOwner, so the card's state survives recomposition.
                val discoverTopicCardModel: DiscoverTopicCardModel = viewModel { DiscoverTopicCardModel() }
                DiscoverTopicCard(discoverTopicCardModel)
            }
            CommunityFeedRow.Anchors -> FeedAnchors(model.chatRooms)
            CommunityFeedRow.Ad -> {
                // The Ad row is only built when adItem is non-null; the null check here is a
                // second guard.
                adItem?.let { OperatePosAdCard(it) }
            }
            CommunityFeedRow.Loading -> LoadMoreItem(pageIndex)
            CommunityFeedRow.NoMore -> NoMoreItem(pageIndex)
        }
    }
}

@Composable
private fun CommunityTopicGuideRow(guide: FeedTopicGuide) {
    // Guide types without a card render nothing.
    when (guide.type) {
        // Type 2 also passes the guide's feedId to the page; type 3 does not.
        2 -> {
            FeedSubjectGuideCardType1(guide) {
                navigate(TopicFeedsListPage(guide.type.toString(), guide, guide.feedId))
            }
        }
        3 -> {
            FeedSubjectGuideCardType2(guide) {
                navigate(TopicFeedsListPage(guide.type.toString(), guide))
            }
        }
    }
}

@Composable
fun FeedLongPressMenuHost(model: FeedsViewModel) {
    // Nothing is shown while longPressMenuState is null. Dismissing the menu or choosing any
    // action resets it to null.
    val menuState = model.longPressMenuState ?: return
    FeedLongPressMenu(
        state = menuState,
        onDismiss = { model.longPressMenuState = null },
        onAction = { action ->
            executeFeedLongPressMenuAction(
                action = action,
                scope = model.viewModelScope,
                feed = menuState.feed,
                onDone = {},
            )
            model.longPressMenuState = null
        },
    )
}

/**
 * Ignored when the id is empty or no listed feed has that id. A non-zero status removes the listed
 * feed. Every changed item is written back as a copy rather than modified in place.
 */
fun applyCommunityFeedUpdate(model: FeedsViewModel, newFeed: Feed) {
    if (newFeed.id.isEmpty()) return
    val list = model.data
    val index = list.indexOfFirst { it.id == newFeed.id }
    if (index < 0) return
    if (newFeed.status != 0) {
        list.removeAt(index)
        return
    }
    val accountId = newFeed.accountId
    // Following a creator spreads to every listed feed by that account. Each one gets
    // isFollowCreator true, and only the matching feed also takes the new counts and PK info. An
    // empty or null accountId falls through to the single-item branch.
    if (newFeed.isFollowCreator && !accountId.isNullOrEmpty()) {
        for (idx in list.indices) {
            val item = list[idx]
            if (item.accountId == accountId) {
                val newItem = item.copy()
                if (item.id == newFeed.id) {
                    newItem.likeStatus = newFeed.likeStatus
                    newItem.likeCount = newFeed.likeCount
                    newItem.commentCount = newFeed.commentCount
                    newItem.feedPkInfo = newFeed.feedPkInfo
                }
                newItem.isFollowCreator = true
                list[idx] = newItem
            }
        }
    } else {
        // This branch copies isFollowCreator as given, so it can also set it to false.
        val item = list[index].copy()
        item.likeStatus = newFeed.likeStatus
        item.likeCount = newFeed.likeCount
        item.commentCount = newFeed.commentCount
        item.feedPkInfo = newFeed.feedPkInfo
        item.isFollowCreator = newFeed.isFollowCreator
        list[index] = item
    }
}

/**
 * A missing id leaves the list unchanged.
 */
fun deleteCommunityFeed(model: FeedsViewModel, feedId: String) {
    val list = model.data
    if (list.isEmpty()) return
    // Only the first feed with this id is removed.
    val iterator = list.iterator()
    while (iterator.hasNext()) {
        if (iterator.next().id == feedId) {
            iterator.remove()
            return
        }
    }
}

/**
 * Marks the matching feed as top, clears the flag on all others and moves the match to position 0.
 * For example, ids [a, b, c] with c topped become [c, a, b]. If no feed matches, every flag is
 * cleared and the order stays the same. If several feeds share the id, all of them are flagged,
 * but only the last one is moved.
 */
fun topCommunityFeed(model: FeedsViewModel, feed: Feed) {
    val feedId = feed.id
    var index = -1
    model.data.forEachIndexed { idx, item ->
        if (item.id == feedId) {
            index = idx
            item.isTopFeed = true
        } else {
            item.isTopFeed = false
        }
    }
    if (index >= 0) {
        model.data.add(0, model.data.removeAt(index))
    }
}

@Composable
internal fun CommunityFeedLazyList(
    model: FeedsViewModel,
    rowIndex: CommunityFeedRowIndex,
    onRequest: suspend (String?) -> TokenDataBoxResult,
    pageIndex: String,
    fromPage: String,
    sources: List<String>?,
    feedSubject: Boolean,
    hasCustomHeader: Boolean,
    showTopicCircleEntrance: Boolean,
    topFeedTopicList: Boolean,
    showVoiceAnchorList: Boolean,
    topicGuides: List<FeedTopicGuide>,
    topicHeaderModel: ListViewModel<FeedTopic>,
    customItem: (@Composable () -> Unit)?,
    adItem: OperatePosItem?,
    canLocClick2SameCityFeeds: Boolean,
    onUpdateFeed: (Feed) -> Unit,
    onDeleteFeed: (String) -> Unit,
    onTopFeed: (Feed) -> Unit,
    onLongPressFeed: (Feed, Rect) -> Unit,
) {
    // The prefetch window reads rowIndex, which is filled in by the list content below.
    FeedListImagePrefetch(model.listState, rowIndex)
    ListDataBox(
        modifier = Modifier.fillMaxSize(),
        dataBoxState = model.dataBoxState,
        listState = model.listState,
        contentPadding = PaddingValues(bottom = 60.dp + getNavigationBarHeight()),
        onRequest = onRequest,
    ) {
        val rows = buildCommunityFeedRows(
            feeds = model.data,
            topicGuides = topicGuides,
            feedSubject = feedSubject,
            hasCustomHeader = hasCustomHeader,
            showTopicCircleEntrance = showTopicCircleEntrance,
            topFeedTopicList = topFeedTopicList,
            showVoiceAnchorList = showVoiceAnchorList,
            anchorCount = model.chatRooms.size,
            hasAd = adItem != null,
            isLoading = model.dataBoxState.isLoading,
            hasMore = model.dataBoxState.hasMore,
            pageToken = model.dataBoxState.token,
        )
        // Stores the rows first, so that feedAt resolves prefetch indices against the same rows
        // the lazy list shows.
        rowIndex.rows = rows
        communityFeedRows(
            rows = rows,
            pageIndex = pageIndex,
            model = model,
            fromPage = fromPage,
            sources = sources,
            canLocClick2SameCityFeeds = canLocClick2SameCityFeeds,
            topicHeaderModel = topicHeaderModel,
            customItem = customItem,
            adItem = adItem,
            onUpdateFeed = onUpdateFeed,
            onDeleteFeed = onDeleteFeed,
            onTopFeed = onTopFeed,
            onLongPressFeed = onLongPressFeed,
        )
    }
}

/**
 * Takes the first two images that have positive width and height, using the thumbnail for type 2
 * and the url otherwise, then adds the video thumbnail, for at most 3 URLs. Empty URLs are dropped
 * after the take(2), so an empty first image is not replaced by a third one.
 */
fun feedPreviewImageUrls(feed: Feed): List<String> {
    val urls = ArrayList<String>(3)
    val images = feed.images.orEmpty()
    images.asSequence()
        .filter { it.width > 0 && it.height > 0 }
        .take(2)
        .map { listThumbnailUrl(if (it.type == 2) it.thumbnail.orEmpty() else it.url.orEmpty()) }
        .filter { it.isNotEmpty() }
        .forEach(urls::add)
    feed.video?.thumbnail.orEmpty().takeIf { it.isNotEmpty() }?.let { thumb ->
        listThumbnailUrl(thumb).takeIf { it.isNotEmpty() }?.let(urls::add)
    }
    return urls
}

/**
 * Prefetches preview images for rows from FEED_IMAGE_PREFETCH_BEHIND before the first visible row
 * to FEED_IMAGE_PREFETCH_AHEAD after the last one, clipped to the row count. With visible rows 5
 * to 9 and 30 rows, rows 3 to 17 are fetched. Nothing is fetched while a scroll is in progress.
 */
@Composable
private fun FeedListImagePrefetch(
    listState: LazyListState,
    rowIndex: CommunityFeedRowIndex,
) {
    val scope = rememberCoroutineScope()
    // URLs already queued in this composition are kept here, so the same URL is not fetched twice
    // in parallel.
    val requested = remember { hashSetOf<String>() }
    // At most 3 downloads run at the same time; extra ones wait for a permit.
    val prefetchSemaphore = remember { Semaphore(3) }
    LaunchedEffect(listState, rowIndex) {
        snapshotFlow {
            val anchor = listState.isScrollInProgress
            val visible = listState.layoutInfo.visibleItemsInfo
            val rowCount = rowIndex.rows.size
            // Returning (0, -1) makes the collector skip the pass, because lastRow is below
            // firstRow.
            if (rowCount == 0) return@snapshotFlow Triple(anchor, 0, -1)
            if (visible.isEmpty()) {
                // Before layout has any visible items, the first 8 rows are targeted.
                return@snapshotFlow Triple(anchor, 0, minOf(FEED_IMAGE_PREFETCH_AHEAD - 1, rowCount - 1))
            }
            val firstVisible = visible.first().index
            val lastVisible = visible.last().index
            val firstRow = (firstVisible - FEED_IMAGE_PREFETCH_BEHIND).coerceAtLeast(0)
            val lastRow = minOf(lastVisible + FEED_IMAGE_PREFETCH_AHEAD, rowCount - 1)
            Triple(anchor, firstRow, lastRow)
        }.collect { (scrolling, firstRow, lastRow) ->
            if (scrolling || lastRow < firstRow) return@collect
            for (index in firstRow..lastRow) {
                // feedAt can return null; those rows have no images to fetch.
                rowIndex.feedAt(index)?.let { feed ->
                    feedPreviewImageUrls(feed).forEach { url ->
                        prefetchFeedImage(scope, requested, prefetchSemaphore, url)
                    }
                }
            }
        }
    }
}

private fun prefetchFeedImage(
    scope: CoroutineScope,
    requested: MutableSet<String>,
    prefetchSemaphore: Semaphore,
    url: String,
) {
    // URLs that are empty or already loaded are skipped. add returns false when the URL is already
    // queued.
    if (url.isEmpty() || ImageLoadCache.isLoaded(url)) return
    if (!requested.add(url)) return
    scope.launch {
        prefetchSemaphore.withPermit {
            if (preloadImageAwait(url)) {
                ImageLoadCache.markLoaded(url)
            } else {
                // On failure the URL is taken out of the queued set, so a later pass can try it
                // again.
                requested.remove(url)
            }
        }
    }
}

/**
 * The number of rows past the last visible one to prefetch.
 */
private const val FEED_IMAGE_PREFETCH_AHEAD = 8

/**
 * The number of rows before the first visible one to prefetch.
 */
private const val FEED_IMAGE_PREFETCH_BEHIND = 2

/**
 * The topic card goes after feed index TOPIC_CARD_SLOT - 2 when there are at least this many
 * feeds, and after the last feed otherwise.
 */
private const val TOPIC_CARD_SLOT = 8
