package business.community

fun FeedsViewModel.enablePullToRefresh() {
    // This is the same flag that updateFeedData sets after each data load.
    this.dataBoxState.pullToRefreshEnabled = true
}
