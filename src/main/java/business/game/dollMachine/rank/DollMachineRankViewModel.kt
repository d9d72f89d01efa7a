/*
 * Holds the rank screen's state. Per-tab caches are filled by getDollRankList, and Compose state
 * drives the tab row, pager, pinned self row and top user.
 */
package business.game.dollMachine.rank

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_rank_type_day
import and.composeapp.generated.resources.dollMachine_rank_type_month
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import org.jetbrains.compose.resources.StringResource

class DollMachineRankViewModel : ViewModel() {
    /**
     * Plain caches that Compose does not observe; PageStateHandler copies them into selfRankItem
     * and oneRankItem on a page change.
     */
    var dayOneRank: DollMachineRankBean? = null
    var daySelfRank: DollMachineRankBean? = null
    var monthOneRank: DollMachineRankBean? = null
    var monthSelfRank: DollMachineRankBean? = null
    
    /**
     * Placeholder until DollMachineRankContent overwrites it on first composition.
     */
    var topBgHeight: Dp by mutableStateOf(100.dp)
    
    val tabs: SnapshotStateList<StringResource> = mutableStateListOf(
        Res.string.dollMachine_rank_type_day, Res.string.dollMachine_rank_type_month
    )
    
    /**
     * Page count follows tabs, giving two pages: 0 for day and 1 for month.
     */
    val contentPageState = PagerState(pageCount = { tabs.size })
    
    var selectedIndex: Int by mutableStateOf(0)
    
    var selfRankItem by mutableStateOf(DollMachineRankBean())
    
    var oneRankItem: DollMachineRankBean? by mutableStateOf(null)
}
