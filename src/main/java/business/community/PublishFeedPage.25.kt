package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.purpleTextColor
import library.widget.dialog.showBottomDialog
import library.widget.pickerview.TimePicker
import library.widget.pickerview.rememberPickerState
import org.jetbrains.compose.resources.stringResource
import platform.util.timeInfo
import platform.util.timeMillis

/** 底部定时弹出框 */
private fun showTimingPick(model: PublishFeedPageModel) {
    showBottomDialog { dismiss ->
        val todayInfo = timeInfo()
        // A timingFeed of zero or below means no schedule is set, so the wheels open at the
        // current time.
        val timingInfo = if (model.timingFeed > 0) timeInfo(model.timingFeed) else timeInfo()
        val listDay = mutableListOf<String>()
        val mapDay = mutableMapOf<String, Triple<Int, Int, Int>>()
        // The window runs from two days before today to 30 days after it, 33 entries in order, so
        // index 0 of listDay is always two days ago.
        for (index in -2..30) {
            val dayTimeInfo = timeInfo(timeMillis(todayInfo.year, todayInfo.month, todayInfo.dayOfMonth + index))
            // Keys carry no year, so they stay unique only because the window spans 33 days.
            // mapDay restores the year: if today is Dec 31, index 1 gives "01月01日", which maps to
            // next year's date.
            val dayKey = "${dayTimeInfo.month.toString().padStart(2, '0')}月${dayTimeInfo.dayOfMonth.toString().padStart(2, '0')}日"
            listDay.add(dayKey)
            mapDay.put(dayKey, Triple(dayTimeInfo.year, dayTimeInfo.month, dayTimeInfo.dayOfMonth))
        }
        // Hours and minutes are padded to two digits so they match the padded selected values.
        val listHour = (0..23).map { it.toString().padStart(2, '0') }
        val listMinute = (0..59).map { it.toString().padStart(2, '0') }
        //默认选中的key值（已设定的定时时间，否则为当前时间）
        var selectDayValue = "${timingInfo.month.toString().padStart(2, '0')}月${timingInfo.dayOfMonth.toString().padStart(2, '0')}日"
        var selectHourValue = timingInfo.hourOfDay.toString().padStart(2, '0')
        var selectMinuteValue = timingInfo.minute.toString().padStart(2, '0')
        val stateDay = rememberPickerState("")
        val stateHour = rememberPickerState("")
        val stateMinute = rememberPickerState("")
        Column(
            Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.common_cancel),
                    modifier = Modifier.noIndicationClickable { dismiss() },
                    color = darkTextColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "选择发布时间",
                    color = darkTextColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = stringResource(Res.string.common_ok),
                    modifier = Modifier.noIndicationClickable {
                        // mapDay is passed along so the chosen "MM月dd日" key can be turned back
                        // into year, month and day.
                        showTimingPickLambda(mapDay, stateDay, stateHour, stateMinute, model, dismiss)
                    },
                    color = purpleTextColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Box(contentAlignment = Alignment.TopStart) {
                // Highlight bar behind the selected row of the wheels
                Box(
                    modifier = Modifier
                        .padding(horizontal = 14.dp)
                        .align(Alignment.Center)
                        .background(backgroundColor, RoundedCornerShape(8.dp))
                        .fillMaxWidth()
                        .height(40.dp),
                )
                // This row is placed after the highlight bar in the Box, so it draws on top and
                // the bar stays behind the wheels.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A saved time older than two days or more than 30 days ahead has no key in
                    // listDay. The day wheel then falls back to the first entry, two days ago,
                    // while hour and minute keep the saved values.
                    if (!listDay.contains(selectDayValue)) {
                        selectDayValue = listDay.firstOrNull() ?: ""
                    }
                    TimePicker(
                        value = selectDayValue,
                        range = listDay,
                        modifier = Modifier.weight(1f),
                        unit = "",
                        state = stateDay
                    )
                    TimePicker(
                        value = selectHourValue,
                        range = listHour,
                        modifier = Modifier.weight(1f),
                        unit = "",
                        state = stateHour
                    )
                    TimePicker(
                        value = selectMinuteValue,
                        range = listMinute,
                        modifier = Modifier.weight(1f),
                        unit = "",
                        state = stateMinute
                    )
                }
            }
        }
    }
}
