/*
 * Calls setStatusAndNavigationBar with the fixed argument false.
 */
package business.vip

import platform.setStatusAndNavigationBar

internal fun applyStatusAndNavigationBar() {
    setStatusAndNavigationBar(false)
}
