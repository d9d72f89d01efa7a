/*
 * Shows a debug dialog that lists three fixed backend hosts and lets the user pick one. The
 * current BaseAPI.host is looked up once to find the row that starts checked, and checkStats holds
 * one checked flag per row. Tapping a row marks only that row, assigns its host to BaseAPI.host,
 * passes it to writeString under "KV_HOST", hands it to callback and then calls dismiss.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_open_music_dialog_uncheck
import and.composeapp.generated.resources.ic_report_checked
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.api.BaseAPI
import library.extension.mutableStateListOf
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import platform.util.writeString

@Composable
fun DebugSetDialogContent(
    dismiss: () -> Unit, callback: (host: String) -> Unit
) {
    val hostList = remember {
        mutableStateListOf(
            listOf(
                "http://10.10.1.50:8755/",
                "https://testapi.app.example/",
                "https://apiv2.app.example/"
            )
        )
    }

    // Must have exactly as many entries as hostList, because both the effect and the click handler
    // index it over hostList.indices; adding a host without adding another false here would index
    // past the end.
    val checkStats =
        remember { mutableStateListOf(listOf(false, false, false)) }
    val checkedIndex = remember {
        // Yields -1 when BaseAPI.host matches none of the entries, so no row starts checked.
        mutableStateOf(hostList.indexOfFirst {
            it == BaseAPI.host
        })
    }

    // Keyed on checkedIndex, which is only set when the dialog is first composed, so this normally
    // runs once; clicks change checkStats directly. For example, if the host equals the second
    // entry, the index is 1 and the flags become false, true, false.
    LaunchedEffect(checkedIndex.value) {
        for (i in hostList.indices) {
            checkStats[i] = i == checkedIndex.value
        }
    }

    Box(
        modifier = Modifier.background(Color.White).padding(16.dp), contentAlignment = Alignment.Center
    ) {
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxWidth(), state = listState
        ) {

            items(hostList.size) { index ->
                // Selecting a host stores it and reports it back before closing
                Box(modifier = Modifier.fillMaxWidth().height(48.dp).noIndicationClickable {
                    for (i in hostList.indices) {
                        checkStats[i] = i == index
                        if(i == index){
                            // The host is assigned before callback runs, so callback receives the
                            // new value.
                            BaseAPI.host = hostList[i]
                            writeString("KV_HOST", hostList[i], false)
                            callback(BaseAPI.host)
                        }
                    }
                    // Called once after the loop finishes, even when the tapped row was already
                    // checked.
                    dismiss()
                }, contentAlignment = Alignment.Center) {
                    Row(
                        modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                    ) {
                        ResImage(
                            res = if (checkStats[index]) {
                                Res.drawable.ic_report_checked
                            } else {
                                Res.drawable.ic_open_music_dialog_uncheck
                            }, modifier = Modifier.size(20.dp)
                        )
                        Text(
                            text = hostList[index],
                            fontSize = 16.sp,
                            color = darkTextColor
                        )
                    }
                }
            }

        }
    }
}
