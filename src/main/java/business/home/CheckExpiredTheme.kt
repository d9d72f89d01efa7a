/*
 * Checks for an expired theme and resets it when it has expired.
 */
package business.home

import library.widget.theme.AppThemeDressManager

suspend fun checkExpiredTheme() {
    AppThemeDressManager.checkAndResetExpiredTheme()
}
