package business.community

/**
 * Only turns pull-to-refresh on; nothing here turns it off.
 */
fun enablePullToRefresh(model: FeedsViewModel) {
    with(model) { dataBoxState.setPullToRefreshEnabled(true) }
}
