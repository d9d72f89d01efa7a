package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_all
import and.composeapp.generated.resources.common_fail
import and.composeapp.generated.resources.common_success
import and.composeapp.generated.resources.diamond_point_list
import and.composeapp.generated.resources.profit_detail_text
import and.composeapp.generated.resources.verifying
import and.composeapp.generated.resources.with_draw_list
import androidx.compose.runtime.Composable
import library.databox.rememberTokenDataBoxState
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.util.timeInfo

// Content of the withdrawal record page: remembered page state, the type and status tab
// lists, and the scaffold that hosts the body.
@Composable
fun WithDrawRecordPageContent(type: Int) {
    // The current time only seeds the remembered year and month below; it is read again on each
    // recomposition.
    val current = timeInfo()
    val year = rememberSaveableMutableStateOf(value = current.year)
    val monthIndex = rememberSaveableMutableStateOf(value = current.month)
    // The type argument only seeds the remembered tab index; it indexes selectTypes, so 0 shows
    // withdrawals and 1 diamond points.
    val selectTypeIndex = rememberSaveableMutableStateOf(value = type)
    val selectTypes = listOf(
        Res.string.with_draw_list,
        Res.string.diamond_point_list
    )
    val expandYear = rememberSaveableMutableStateOf(value = false)
    val expandMonth = rememberSaveableMutableStateOf(value = false)
    val statuses = listOf(
        Res.string.common_all,
        Res.string.common_success,
        Res.string.verifying,
        Res.string.common_fail
    )
    // Starts at 0, the "all" entry; the order of statuses fixes which index means success,
    // verifying or fail.
    val selectStatusIndex = rememberSaveableMutableStateOf(value = 0)
    val expandStatus = rememberSaveableMutableStateOf(value = false)
    val withdrawItems = rememberSaveableMutableStateListOf<WithDrawRecordItem>()
    // Each tab keeps its own list, so switching type keeps both result sets.
    val profitItems = rememberSaveableMutableStateListOf<ProfitRecordItem>()
    val dataBoxState = rememberTokenDataBoxState()
    Scaffold(
        title = stringResource(Res.string.profit_detail_text),
    ) {
        WithDrawRecordPageContentLambda14(
            withdrawItems = withdrawItems,
            profitItems = profitItems,
            dataBoxState = dataBoxState,
            year = year,
            monthIndex = monthIndex,
            selectTypeIndex = selectTypeIndex,
            selectStatusIndex = selectStatusIndex,
            expandYear = expandYear,
            selectTypes = selectTypes,
            expandMonth = expandMonth,
            statuses = statuses,
            expandStatus = expandStatus,
            columnScope = this
        )
    }
}
