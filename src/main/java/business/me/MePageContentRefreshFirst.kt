/*
 * Refreshes the homepage background by awaiting the shared refreshHomepageBgProfile function.
 */
package business.me

private suspend fun refreshHomepageBgFirst() {
    refreshHomepageBgProfile()
}
