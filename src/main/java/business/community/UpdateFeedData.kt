package business.community

import business.community.model.Feed

import library.request.ListPage

fun FeedsViewModel.updateFeedData(
    isLoadMore: Boolean,
    transformedData: ListPage<Feed>
) {
    // A refresh replaces the list, while load-more appends, so duplicate ids across pages are
    // kept.
    if (!isLoadMore) data.clear()
    data.addAll(transformedData.items)

    // When there is a new data update, delete the state that does not exist in the data.
    trimVideoStates(data.map { it.id })

    // Enable pull to refresh after data is loaded.
    dataBoxState.pullToRefreshEnabled = true

    dataBoxState.loadMoreEnabled = true
}
