/*
 * Forwards every argument to loadData and adds true as the final argument. loadDataWithDefaults
 * makes the same call but leaves that last parameter to loadData's default.
 */
package business.find

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun loadDataRefresh(
    scope: CoroutineScope,
    token: MutableState<String>,
    pageMore: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    model: MateCenterViewModel,
    page: MateCenterPage,
    listState: LazyListState,
    isInitData: MutableState<Boolean>,
    selectedMateIndex: MutableState<Int>
) {
    loadData(
        scope, token, pageMore, isLoading, model, page, listState,
        isInitData, selectedMateIndex, true
    )
}
