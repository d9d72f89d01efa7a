package business.home

import platform.util.restorePurchaseFunc

/**
 * Calls the platform-installed [restorePurchaseFunc] hook, if one is set.
 */
suspend fun restorePurchase() {
    // With no hook installed, this returns without doing anything.
    restorePurchaseFunc?.invoke()
}
