@file:JvmName("LoadPageStateKt")

package business.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

const val LOAD_PAGE_DEFAULT_SIZE = 10
const val LOADSTATE_LOADED = 0
const val LOADSTATE_LOADING = 1
const val LOADSTATE_ERROR = 2

@Composable
fun rememberLoadPageState(
    pageSize: Int = LOAD_PAGE_DEFAULT_SIZE,
    hasMore: Boolean = false,
    loadState: Int = LOADSTATE_LOADED,
): LoadPageState {
    // The arguments apply only on first creation; after recreation the saved state is restored and
    // changed arguments are ignored.
    return rememberSaveable(saver = LoadPageState.Saver) {
        LoadPageState(
            pageSize = pageSize,
            hasMore = hasMore,
            loadState = loadState
        )
    }
}
