/*
 * Builds a collector of (first, last) index pairs that asks the model for the next exchange page
 * when last is above 0, first is at least last minus 48 and no load is running; subTabIndex 0
 * selects the hall.
 */
package business.activity.pharmacy404

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal fun Pharmacy404PageModel.ExchangeLoadCollector(mineStatus: String, subTabIndex: MutableIntState, onlyCanTrade: MutableState<Boolean>): FlowCollector<Pair<Int, Int>> {

    return FlowCollector<Pair<Int,Int>> {
        val firstVisible = it.first
        val lastVisible = it.second
        if (lastVisible <= 0) return@FlowCollector
        if (firstVisible < (lastVisible - 48)) return@FlowCollector
        if (exchangeLoadingMore) return@FlowCollector
        if (subTabIndex.intValue == 0) loadMoreExchangeHall(onlyCanTrade.value)
        else loadMoreExchangeMine(mineStatus)
    }

}
