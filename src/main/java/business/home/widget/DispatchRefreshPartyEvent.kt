/*
 * Sends the "REFRESH_PARTY" event through EventBus from a suspending caller.
 */
package business.home.widget

import library.eventbus.EventBus

internal suspend fun dispatchRefreshPartyEvent() {
    EventBus.dispatchEvent("REFRESH_PARTY")
}
