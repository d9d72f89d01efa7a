/*
 * Keeps the selected ranking period, the last fetched bond rank reply and a loading flag as
 * Compose state that only this class can write. Both load and switchPeriod go through loadRank,
 * which fetches on the IO dispatcher and then applies the result on Main only if the period is
 * still the one it asked for, so replies for a period the user has left are dropped. myBoard
 * builds the user's own standing from the stored reply.
 */
package business.community.relation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.community.relation.model.BondRankItem
import business.community.relation.model.BondRankReply
import business.model.api.getRelationBondRank
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//羁绊排行榜ViewModel
class RelationBondRankViewModel(initialPeriod: Int = 1) : ViewModel() {
    /**
     * Values outside 1..4 fall back to 1, so an initialPeriod of 0 or 5 starts on period 1.
     */
    var period by mutableIntStateOf(if (initialPeriod in 1..4) initialPeriod else 1)
        private set
    var rank by mutableStateOf<BondRankReply?>(null)
        private set
    var loading by mutableStateOf(false)
        private set

    fun load() {
        loadRank(period)
    }

    fun switchPeriod(newPeriod: Int) {
        // Reselecting the current period does not refetch; period is set before loadRank so the
        // callback's check compares against the new value.
        if (period == newPeriod) return
        period = newPeriod
        loadRank(newPeriod)
    }

    private fun loadRank(targetPeriod: Int) {
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            val result = getRelationBondRank(targetPeriod)?.data
            withContext(Dispatchers.Main) {
                // A null result keeps the previous rank, and a reply for a period already switched
                // away from neither replaces rank nor clears loading, so the flag stays on until
                // the newest request returns.
                if (period == targetPeriod && result != null) {
                    rank = result
                }
                if (period == targetPeriod) {
                    loading = false
                }
            }
        }
    }

    //「我的榜位」摘要
    fun myBoard(): MyBoardState {
        // Before any reply arrives, the default MyBoardState is returned.
        val board = rank ?: return MyBoardState()
        val me = board.myItem
        // With no own item or a rank of 0 or below, the server's summary fields are used and
        // intimacy is shown as 0.
        if (me == null || me.rank <= 0) {
            return MyBoardState(
                rank = board.myRank,
                onBoard = board.onBoard,
                isTop = board.isTop,
                intimacyDisplay = 0,
                gapIntimacy = board.gapIntimacy,
            )
        }
        val idx = board.items.indexOfFirst { it.bondId == me.bondId }
        // The gap is to the entry just above: 500 above and 420 for me gives 80, and a negative
        // difference becomes 0; at index 0 or when not found (-1) the server's gapIntimacy is
        // used.
        val gapToNext = if (idx > 0) {
            (board.items[idx - 1].intimacyDisplay - me.intimacyDisplay).coerceAtLeast(0L)
        } else {
            board.gapIntimacy
        }
        // A positive myRank wins over the item's own rank, and being found in items, or found
        // first, also counts as on board or top.
        return MyBoardState(
            rank = board.myRank.takeIf { it > 0 } ?: me.rank,
            onBoard = board.onBoard || idx >= 0,
            isTop = board.isTop || idx == 0,
            intimacyDisplay = me.intimacyDisplay,
            gapIntimacy = gapToNext,
            item = me,
        )
    }
}
