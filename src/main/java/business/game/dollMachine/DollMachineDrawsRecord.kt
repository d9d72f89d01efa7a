/*
 * Shows a paged list of doll machine draw records fetched from "v1/play/doll/list_draw_logs". A
 * ListDataBoxModel built through viewModel owns the paging. Its loader receives the next page
 * token, requests up to 20 records, decodes them as a ListPage, and returns that page's data, or
 * null when the request fails. ListDataBox renders each record with DollMachineDrawsRecordItem
 * inside a titled Scaffold. Because the initializer runs only when viewModel creates the model,
 * the loader and empty-state settings are built once per ViewModel store owner and survive
 * recomposition.
 */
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
import and.composeapp.generated.resources.dollMachine_type_accumulate
import and.composeapp.generated.resources.dollMachine_type_chest
import and.composeapp.generated.resources.dollMachine_type_single
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.widget.lightTextColor
import platform.util.time2Date

@Composable
private fun Preview() {
    // Uses the default model, so a preview goes through the same viewModel and network loader as
    // the real screen.
    DollMachineDrawsRecordPageContent()
}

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
                    // The lambda turns the JSON element passed in by parseResult into a ListPage
                    // of records.
                    HttpManager.parseResult(
                        builder.requestAsString(false),
                        false,
                        null
                    ) { data: JsonElement ->
                        jsonUtil.decodeFromJsonElement<ListPage<DollMachineRecordModel>>(data)
                    }
                } catch (e: CancellationException) {
                    // Coroutine cancellation on the JVM uses this exception type, so it is
                    // rethrown here. Otherwise the generic Exception branch below would swallow it
                    // and toast a cancelled load.
                    throw e
                } catch (e: Exception) {
                    e.log()
                    e.toast()
                    null
                }
                // This is null when the request failed, and also when the parsed result carries no
                // data.
                result?.data
            }.apply {
                emptyState.let {
                    // The empty placeholder image is fixed at 100 by 100 dp.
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
        // Items are stacked vertically with a 6 dp gap between consecutive records.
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

/** 单个记录item Compose */
@Composable
private fun DollMachineDrawsRecordItem(item: DollMachineRecordModel) {
    // The Box overlays three children in one 60 dp row: a left column with name and time, a type
    // label pinned to the right, and a divider at the bottom.
    Box(
        modifier = Modifier.fillMaxWidth().height(60.dp)
            .padding(horizontal = 15.dp),
    ) {
        Column(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // For example, productName "Bear" with productCount 2 renders as "Bear * 2".
            Text(
                text = "${item.productName} * ${item.productCount}",
                color = Color(0xFF3D3D3D),
                fontSize = 15.sp,
            )
            // If time or createdAt is missing, 0L is formatted instead, so the line still shows a
            // date rather than being left out.
            Text(
                text = time2Date(item.time?.createdAt ?: 0L, "yyyy-MM-dd HH:mm"),
                color = lightTextColor,
                fontSize = 12.sp,
            )
        }
        // 1=单抽 ， 2=累抽 ， 其他=宝箱
        Text(
            text = stringResource(
                when (item.sourceType) {
                    1 -> {
                        Res.string.dollMachine_type_single
                    }

                    2 -> {
                        Res.string.dollMachine_type_accumulate
                    }

                    else -> {
                        Res.string.dollMachine_type_chest
                    }
                },
            ),
            modifier = Modifier.align(Alignment.CenterEnd),
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        // The divider sits inside the Box's horizontal padding, so it is inset 15 dp on each side;
        // on a 360 dp wide row it spans 330 dp.
        Spacer(
            Modifier
                .background(Color(0xFFE9E9E9))
                .align(Alignment.BottomCenter)
                .fillMaxWidth().height(1.dp),
        )
    }
}
