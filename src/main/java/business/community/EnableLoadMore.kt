/*
 * Sets the model's dataBoxState flag that turns on load-more.
 */
package business.community

fun FeedsViewModel.enableLoadMore() {
    this.dataBoxState.loadMoreEnabled = true
}
