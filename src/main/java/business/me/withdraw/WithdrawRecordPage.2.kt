package business.me.withdraw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.me.model.bean.VoiceRoomPointsDetail
import business.me.model.bean.WithdrawDetailBean
import library.databox.ListDataBox
import library.databox.TokenDataBoxState
import org.jetbrains.compose.resources.StringResource

@Composable
private fun ColumnScope.recordPageBody(
    withdrawList: SnapshotStateList<Any>,
    diamondList: SnapshotStateList<Any>,
    dataBoxState: TokenDataBoxState,
    year: MutableState<Int>,
    month: MutableState<Int>,
    tab: MutableState<Int>,
    status: MutableState<Int>,
    yearMonthExpanded: MutableState<Boolean>,
    typeLabels: List<StringResource>,
    typeExpanded: MutableState<Boolean>,
    statusLabels: List<StringResource>,
    statusExpanded: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Picking a year and month always refreshes, even if the pair is unchanged.
        YearMonthFilter(
            year = year.value,
            month = month.value,
            expanded = yearMonthExpanded.value,
            onExpand = { yearMonthExpanded.value = it },
            onSelect = { y, m ->
                year.value = y; month.value = m
                dataBoxState.startRefreshing()
            }
        )
        TypeFilter(
            tab = tab.value,
            typeLabels = typeLabels,
            typeExpanded = typeExpanded.value,
            onSelect = { exp, t -> typeExpanded.value = exp; if (tab.value != t) { tab.value = t; dataBoxState.startRefreshing() } }
        )
        // As with the type filter, only a changed status starts a refresh. Reselecting the same
        // entry only updates the expanded flag.
        StatusFilter(
            tab = tab.value,
            status = status.value,
            statusLabels = statusLabels,
            statusExpanded = statusExpanded.value,
            onSelect = { exp, s -> statusExpanded.value = exp; if (status.value != s) { status.value = s; dataBoxState.startRefreshing() } }
        )
    }

    val displayDataState = if (tab.value == 0) withdrawList else diamondList

    // The loader lambda reads each filter's .value when it runs, so a refresh after any filter
    // change queries the current selection. The remember keys are the state holders themselves,
    // not their values.
    ListDataBox(
        data = displayDataState,
        modifier = Modifier.fillMaxSize(),
        dataBoxState = dataBoxState,
        loader = remember(year, month, tab, status, withdrawList, diamondList) {
            {
                if (tab.value == 0) {
                    GlobalServer.getWithdrawRecordList(
                        year = year.value,
                        month = month.value.takeIf { m -> m > 0 },
                        status = status.value
                    )
                } else {
                    // The status filter applies only to withdraw records.
                    GlobalServer.getVoiceRoomPointsDetail(
                        year = year.value,
                        month = month.value.takeIf { m -> m > 0 }
                    )
                }
            }
        }
    ) {
        // The casts depend on tab 0 showing withdrawList with WithdrawDetailBean items and any
        // other tab showing VoiceRoomPointsDetail items.
        if (tab.value == 0) {
            WithdrawItem(it as WithdrawDetailBean)
        } else {
            DiamondPointItem(it as VoiceRoomPointsDetail)
        }
    }
}
