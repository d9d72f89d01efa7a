/*
 * Calls globalLogout with its default voluntarily = true, for callers inside the module.
 */
package business.home

internal suspend fun settingPageLogout() {
    globalLogout()
}
