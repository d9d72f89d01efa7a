/*
 * Holds mutable paging state for a list (page size, whether more pages exist, a load-state code,
 * forward and backward page tokens and two flags) and keeps it across recreation in Compose.
 * rememberLoadPageState creates one instance through rememberSaveable, and the companion Saver
 * flattens all seven fields into a list and rebuilds them by position. The fields are plain vars
 * rather than Compose state, so changing one does not by itself trigger recomposition.
 */
@file:JvmName("LoadPageStateKt")

package business.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable

class LoadPageState(
    var pageSize: Int = LOAD_PAGE_DEFAULT_SIZE,
    var hasMore: Boolean = false,
    var loadState: Int = LOADSTATE_LOADED,
    /**
     * 下拉分页加载 token
     */
    var nextPageToken: String = "",
    /**
     * 上拉分页加载 token
     */
    var prePageToken: String = "",
    /**
     * 是否超出展示上限
     */
    var outViewLimit: Boolean = false,
    var hasMorePreview:Boolean=true //true拉取预览 false不拉取
) {

    /**
     * Puts the tokens and flags back to a first-page state; hasMore becomes true, unlike its
     * constructor default of false, while pageSize and loadState keep their current values.
     */
    fun reset(){
        outViewLimit = false
        hasMore = true
        hasMorePreview=true
        nextPageToken = ""
        prePageToken = ""
    }

    companion object {
        /**
         * Save and restore share positional indices 0 to 6, so adding or reordering a field needs
         * both lambdas changed together, or restore reads the wrong element and either fails a
         * cast or silently swaps same-typed fields.
         */
        val Saver: Saver<LoadPageState, Any> = listSaver<LoadPageState, Any>(
            save = {
                listOf(
                    it.pageSize,
                    it.hasMore,
                    it.loadState,
                    it.nextPageToken,
                    it.prePageToken,
                    it.outViewLimit,
                    it.hasMorePreview,
                )
            },
            restore = {
                LoadPageState(
                    pageSize = it[0] as Int,
                    hasMore = it[1] as Boolean,
                    loadState = it[2] as Int,
                    nextPageToken = it[3] as String,
                    prePageToken = it[4] as String,
                    outViewLimit = it[5] as Boolean,
                    hasMorePreview = it[6] as Boolean,
                )
            }
        )
    }
}

const val LOAD_PAGE_DEFAULT_SIZE = 10
/**
 * Codes stored in loadState.
 */
const val LOADSTATE_LOADED = 0
const val LOADSTATE_LOADING = 1
const val LOADSTATE_ERROR = 2

@Composable
fun rememberLoadPageState(
    pageSize: Int = LOAD_PAGE_DEFAULT_SIZE,
    hasMore: Boolean = false,
    loadState: Int = LOADSTATE_LOADED,
): LoadPageState {
    // The arguments only seed the first creation; afterwards, and after a restore, the saved
    // instance is returned and later argument values are ignored.
    return rememberSaveable(saver = LoadPageState.Saver) {
        LoadPageState(
            pageSize = pageSize,
            hasMore = hasMore,
            loadState = loadState
        )
    }
}
