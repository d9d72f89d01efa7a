/*
 * Pops the navigation stack back to its root screen via popUntilRoot.
 */
package business.community

import platform.popUntilRoot

private fun popToRootScreen() {
    popUntilRoot()
}
