package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.login.getMonthRange
import library.extension.noIndicationClickable
import library.widget.pickerview.Picker
import library.widget.pickerview.rememberPickerState
import org.jetbrains.compose.resources.stringResource

@Composable
private fun YearMonthPickerDialog(
    currentYear: Int,
    currentMonth: Int,
    onConfirm: (year: Int, month: Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // Both pickers start with an empty selection; the confirm handler ignores empty values, so
        // tapping OK does nothing until each picker reports an item.
        val selectedYearState = rememberPickerState(initialSelectedItem = "")
        val selectedMonthState = rememberPickerState(initialSelectedItem = "")

        // 确定按钮
        val onConfirmClick: () -> Unit = remember(onConfirm, selectedYearState, selectedMonthState) {
            {
                val yearStr = selectedYearState.selectedItem as String
                val monthStr = selectedMonthState.selectedItem as String
                if (yearStr.isNotEmpty() && monthStr.isNotEmpty()) {
                    try {
                        // If either value is not numeric, toInt throws, the exception is swallowed
                        // and onConfirm is never called.
                        onConfirm(yearStr.toInt(), monthStr.toInt())
                    } catch (e: NumberFormatException) {
                        // 如果转换失败，不调用 onConfirm
                    }
                }
            }
        }
        Text(
            text = stringResource(Res.string.common_ok),
            modifier = Modifier
                .align(Alignment.End)
                .padding(horizontal = 16.dp, vertical = 19.dp)
                .noIndicationClickable(onClick = onConfirmClick),
            color = Color(0xFFEBA01EL),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Only the first currentYear is kept; a later currentYear passed in does not reset this
        // state.
        val yearMonthState = remember { mutableStateOf(currentYear) }
        val (startTime, endTime) = getWithdrawDateRange()
        val startYear = startTime.year
        val endYear = endTime.year
        val selectedYearStr = yearMonthState.value.toString()
        // The range is inclusive at both ends, e.g. 2022..2024 gives three years.
        val yearItems = (startYear..endYear).map { it.toString() }
        // The month list follows the year in yearMonthState, so changing the year recomputes which
        // months are offered.
        val monthItems = getMonthRange(
            yearMonthState.value,
            startYear, endYear, startTime.month, endTime.month
        ).map { it.toString() }
        // The month picker's initial selection is always currentMonth, even after the year
        // changes.
        val selectedMonthStr = currentMonth.toString()
        // Year strings that are not numeric leave the year state unchanged.
        val onYearChanged: (String) -> Unit = remember {
            { newYear: String ->
                newYear.toIntOrNull()?.let { yearMonthState.value = it }
            }
        }
        Box(Modifier, contentAlignment = Alignment.TopStart) {
            // This box is drawn before the Row, so it sits behind the pickers as a 60dp rounded
            // band.
            Box(
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp)
                    .align(Alignment.Center)
                    .background(Color(0xFFF3F3F5L), RoundedCornerShape(8.dp))
                    .fillMaxWidth()
                    .height(60.dp)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Picker(
                    selectedYearStr,
                    yearItems,
                    Modifier.weight(1f),
                    normalTextSize = 5,
                    suffix = "",
                    state = selectedYearState,
                    onSelectedItemChanged = onYearChanged,
                )
                Picker(
                    selectedMonthStr,
                    monthItems,
                    Modifier.weight(1f),
                    normalTextSize = 5,
                    suffix = "",
                    state = selectedMonthState,
                )
            }
        }
    }
}
