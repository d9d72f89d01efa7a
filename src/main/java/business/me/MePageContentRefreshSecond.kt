/*
 * A second entry point that only awaits refreshHomepageBgProfile.
 */
package business.me

private suspend fun refreshHomepageBgSecond() {
    refreshHomepageBgProfile()
}
