/*
 * Holds the UI state for a three-tab thumbs-up ranking screen. Compose state fields trigger
 * recomposition, while the plain nullable rank fields hold per-tab data silently. Tab titles load
 * asynchronously in init, and the pager counts its pages from that list.
 */
package business.community.thumbup

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.friend_rank
import and.composeapp.generated.resources.today
import and.composeapp.generated.resources.week_rank

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.community.model.ThumbupRankBean

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getString

class TodayThumbupRankViewModel : ViewModel() {

    /**
     * These are plain vars, not snapshot state, so assigning them does not recompose the UI.
     */
    var totalOneRank: ThumbupRankBean? = null
    var weekOneRank: ThumbupRankBean? = null
    var friendsOneRank: ThumbupRankBean? = null
    var totalSelfRank: ThumbupRankBean? = null
    var weekSelfRank: ThumbupRankBean? = null
    var friendsSelfRank: ThumbupRankBean? = null
    var mAccountId = ""

    var topBgHeight by mutableStateOf(100.dp)
    val tabs: SnapshotStateList<String> = mutableStateListOf<String>()
    /**
     * The page-count lambda reads tabs.size on each call, so it reports 0 pages until init adds
     * the titles, then 3.
     */
    val contentPageState = PagerState(currentPage = 0) { tabs.size }
    var selectedIndex by mutableStateOf(0)
    var selfRankItem by mutableStateOf(ThumbupRankBean())
    var oneRankItem by mutableStateOf<ThumbupRankBean?>(null)

    init {
        // getString suspends, hence the coroutine. The add order fixes the page indexes: 0 today,
        // 1 week, 2 friends.
        viewModelScope.launch {
            tabs.add(getString(Res.string.today))
            tabs.add(getString(Res.string.week_rank))
            tabs.add(getString(Res.string.friend_rank))
        }
    }
}
