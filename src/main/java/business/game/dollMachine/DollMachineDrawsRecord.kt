package business.game.dollMachine

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_pick_record_title

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import business.game.dollMachine.model.bean.DollMachineRecordModel
import business.model.api.BaseAPI

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.databox.ListDataBox
import library.databox.ListDataBoxModel
import library.databox.listDataBoxModel
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.Scaffold

import platform.util.log
import platform.util.toast

import org.jetbrains.compose.resources.stringResource

@Composable
private fun Preview() {
    DollMachineDrawsRecordPageContent()
}

/**
 * The default model comes from viewModel(), so it survives recomposition and the initializer runs
 * only when the owner holds no such model yet. Each page asks for 20 records and passes the token
 * handed in for the next page.
 */
@Composable
fun DollMachineDrawsRecordPageContent(
    model: ListDataBoxModel<DollMachineRecordModel> = viewModel<ListDataBoxModel<DollMachineRecordModel>>(
        initializer = {
            listDataBoxModel { nextPage ->
                val builder = BaseAPI.path("v1/play/doll/list_draw_logs")
                    .addQuery("page_size", 20)
                    .addQuery("page_token", nextPage)
                // Failures are logged and shown as a toast; the page then yields null.
                val result = try {
                    HttpManager.parseResult(
                        builder.requestAsString(false),
                        false,
                        null
                    ) { data: JsonElement ->
                        jsonUtil.decodeFromJsonElement<ListPage<DollMachineRecordModel>>(data)
                    }
                } catch (e: CancellationException) {
                    // Rethrown so coroutine cancellation propagates instead of being logged,
                    // toasted and turned into a null page.
                    throw e
                } catch (e: Exception) {
                    e.log()
                    e.toast()
                    null
                }
                // A failed request reaches here as null instead of throwing.
                result?.data
            }.apply {
                emptyState.let {
                    // Only the idle empty state gets a sized drawable, and the busy drawable is
                    // cleared.
                    it.emptyIdleDrawableSize = DpSize(100.dp, 100.dp)
                    it.emptyBusyDrawable = null
                }
            }
        }
    )
) {
    Scaffold(
        title = stringResource(Res.string.dollMachine_pick_record_title)
    ) {
        ListDataBox(
            model = model,
            modifier = Modifier.fillMaxSize(),
            orientation = rememberOrientationVertical(
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ),
        ) { record ->
            DollMachineDrawsRecordItem(record)
        }
    }
}
