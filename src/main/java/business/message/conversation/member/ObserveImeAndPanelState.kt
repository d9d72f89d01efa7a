/*
 * Turns bottom panel and keyboard state into a deduplicated flow of (showing, panel name, keyboard
 * height) and feeds each change to the inspiration layout collector.
 */
package business.message.conversation.member

import androidx.compose.runtime.snapshotFlow
import business.common.widget.BottomPanelLayoutState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun MemberIMPageModel.observeImeAndPanelState(state: BottomPanelLayoutState) {
    val asFlow = snapshotFlow {
        if(state.isPanelShowing || state.isImeShowing || showInspirationRecommend && state.isImeShowing){
            Triple(true, state.currentPanelName, state.imeHeight)
        }else{
            Triple(false, state.currentPanelName, state.imeHeight)
        }
    }.distinctUntilChanged()
    // collectLatest cancels unfinished handling of an older value once a newer one arrives.
    asFlow.collectLatest(inspirationLayoutCollector(state))
}
