/*
 * Singleton usable as a no-argument function: invoking it calls popRoute, which calls platform
 * pop.
 */
package business.message.room.voice

import platform.pop

internal object PartyHostGrowthRulePagePop : Function0<Unit> {

    override fun invoke() {
        PartyHostGrowthRulePagePop.popRoute()
    }

    fun popRoute() {
        pop()
    }
}
