/*
 * A third entry point that likewise only awaits refreshHomepageBgProfile.
 */
package business.me

private suspend fun refreshHomepageBgThird() {
    refreshHomepageBgProfile()
}
