package business.community

import business.community.feedtopic.FeedTopicListViewModel
import business.community.model.Feed

import kotlinx.coroutines.delay

import library.request.ListPage

/**
 * The caller must be a FeedTopicListViewModel, or the cast below throws.
 */
suspend fun FeedsViewModel.scrollToFeed(transformedData: ListPage<Feed>) {

    delay(300)

    // Scroll the list to the feed the topic list was opened with
    val index = transformedData.items.indexOfFirst { item: Feed ->
        item.id == (this as FeedTopicListViewModel).theFeedId
    }
    // A value of -1 means no match, and index 0 is never scrolled to.
    if (index > 0 && index < transformedData.items.size) {
        listState.scrollToItem(index)
    }
}
