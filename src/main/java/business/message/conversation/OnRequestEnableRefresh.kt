/*
 * Turns on pull-to-refresh by setting the data box state flag.
 */
package business.message.conversation

private inline fun ConversationIMPageModel.enablePullToRefresh() {
    dataBoxState.pullToRefreshEnabled = true
}
