/*
 * Forwards every argument to loadData unchanged and leaves out the final parameter, so loadData's
 * default applies. loadDataRefresh differs only by passing true there.
 */
package business.find

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun loadDataWithDefaults(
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
        isInitData, selectedMateIndex
    )
}
