/*
 * Sets the model's pull-to-refresh flag, either as an extension or as a plain function.
 */
package business.community



/**
 * On the JVM, both functions would otherwise compile to the same static signature.
 */
@JvmName("enablePullToRefreshOf")
fun FeedsViewModel.enablePullToRefresh() {
    this.dataBoxState.pullToRefreshEnabled = true
}

fun enablePullToRefresh(model: FeedsViewModel) {
    with(model) { dataBoxState.pullToRefreshEnabled = true }
}
