/*
 * Invoking this Function0 singleton or calling popRoute directly has the same effect: one platform
 * pop call.
 */
package business.message.room.voice

import platform.pop

internal object PartyHostLevelRewardsPagePop : Function0<Unit> {

    override fun invoke() {
        PartyHostLevelRewardsPagePop.popRoute()
    }

    fun popRoute() {
        pop()
    }
}
