package business.community.thumbup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import business.community.model.ThumbupBean
import business.community.model.ThumbupData
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.OnFirstLaunch
import library.extension.requestAsObjectResult
import library.polymer.Polymer
import library.polymer.PolymerModel
import library.request.ListPage
import library.request.Result

/**
 * 点赞列表面板
 * 不同Tab（0：like_self 列表，其他：like 列表）
 */
@Composable
private fun ThumbupsPanel(
    index: Int,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        val polymerItems = polymerModel.polymerItems
        val polymerState = polymerModel.polymerState
        // Keyed on index and model so the endpoint follows the tab. The Int page argument is
        // ignored; paging goes only by pageToken, 20 items per request.
        val loader = remember<suspend (Int, String) -> Result<ThumbupData>>(index, model) {
            { _: Int, pageToken: String ->
                val path = if (index == 0) {
                    "v1/relation/profile/like_self/list"
                } else {
                    "v1/relation/profile/like/list"
                }
                val result = BaseAPI.path(path)
                    .addQuery("page_size", 20)
                    .addQuery("page_token", pageToken)
                    .requestAsObjectResult<ThumbupData>()
                result.data?.rankInfo?.let {
                    // The loader is a suspend call that may run off the main thread, so rank info
                    // is handed to the model on Main.
                    withContext(Dispatchers.Main) {
                        model.updateRankInfo(it)
                    }
                }
                result
            }
        }
        // The cast holds only because loader returns Result<ThumbupData>; missing data gives a
        // null page.
        val transform = remember<suspend (Any?) -> ListPage<out Any>?> {
            { data: Any? ->
                @Suppress("UNCHECKED_CAST")
                (data as Result<ThumbupData>).data?.transform()
            }
        }
        Polymer(
            polymerItems,
            Modifier.fillMaxSize(),
            polymerState = polymerState,
            loader = loader,
            transform = transform,
        ) {
            register<ThumbupBean> {
                val onThumbup = remember(index, model, polymerModel) {
                    { id: String, onSuccess: () -> Unit ->
                        handleThumbup(index, id, onSuccess, model, polymerModel)
                    }
                }

                ThumbupItem(index, it, model, polymerModel, onThumbup)
            }
        }
        repeat(10) {
            ThumbupPopText(it, model)
        }
    }
    // Loading starts once, on first composition, not on every recomposition.
    OnFirstLaunch {
        polymerModel.startRefreshing()
    }
}

private fun handleThumbup(
    index: Int, id: String,
    onSuccess: () -> Unit,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
) {
    // onSuccess runs after any count update; on failure markAsMaxCount runs and onSuccess is not
    // called.
    model.thumbup(id, {
        if (index == 1) { // 该 Tab 下点赞成功后同步更新点赞数
            updateThumbupCount(id, polymerModel)
        }
        onSuccess()
    }, {
        markAsMaxCount(id, polymerModel)
    })
}
