package business.game.dollMachine.rank

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_rank_top30_only
import platform.util.toast

internal suspend fun showTop30OnlyToast() {
    toast(Res.string.dollMachine_rank_top30_only)
}

/**
 * Suspends until the pager finishes animating, so call it from a coroutine.
 */
internal suspend fun DollMachineRankViewModel.animateToTab(index: Int) {
    contentPageState.animateScrollToPage(index)
}
