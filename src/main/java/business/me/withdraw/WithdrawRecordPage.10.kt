package business.me.withdraw

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.find.getDaysInMonth
import business.find.isLeapYear
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.TimeInfo
import platform.util.timeInfo
import platform.util.timeMillis

// Dropdown menu content: renders each string item and closes the menu with the picked index
@Composable
private fun ColumnScope.dropDownMenuStringItems(
    list: List<String>,
    function: @Composable (Int, String, () -> Unit) -> Unit,
    function1: (Boolean, Int) -> Unit
) {
    list.forEachIndexed { index, dropDownMenuItem ->
        val onCLick = remember(function1, index) { { function1(false, index) } }
        function(index, dropDownMenuItem, onCLick)
    }
}

@Composable
@Preview
private fun Preview() {
    WithDrawRecordPageContent(0)
}

// ==================== 时间工具函数 ====================

// 获取可查询的提现记录时间范围：从2025年8月起到前一天结束
fun getWithdrawDateRange(): Pair<TimeInfo, TimeInfo> {
    val day = timeInfo()
    val startDate = timeInfo(timeMillis(2025, 8, day.dayOfMonth + 1))
    val endDate = timeInfo(timeMillis(day.year, day.month, day.dayOfMonth - 1, 23, 59, 59, 999))
    return Pair(startDate, endDate)
}

// 根据年月获取该月的时间戳范围（开始时间戳和结束时间戳）
fun getMonthStartEndTimestamps(
    year: Int,
    month: Int,
    zoneOffsetHours: Int = 0
): Pair<Long, Long> {
    // 计算从1970-01-01到指定月份第一天的天数
    var days = 0L
    
    // 加上年份的天数
    for (i in 1970 until year) {
        // For a year before 1970 this loop adds nothing.
        days += if (isLeapYear(i)) 366L else 365L
    }
    
    // 加上指定年份中之前各月的天数
    for (i in 1 until month) {
        days += getDaysInMonth(year, i).toLong()
    }
    
    // 月份第一天的毫秒值
    val startMillis = days * 24 * 60 * 60 * 1000L
    
    // 月份最后一天的23:59:59.999毫秒值
    val daysInMonth = getDaysInMonth(year, month)
    // Subtracting 1 makes the end inclusive at 23:59:59.999; a 30-day month spans 2,592,000,000
    // ms, so end = start + 2,591,999,999.
    val endMillis = startMillis + (daysInMonth * 24 * 60 * 60 * 1000L) - 1L
    
    // 应用时区偏移
    val offsetMillis = zoneOffsetHours * 3600 * 1000L
    // Subtracting the offset turns local midnight into UTC; with zoneOffsetHours = 8 both values
    // move 28,800,000 ms earlier.
    return Pair(startMillis - offsetMillis, endMillis - offsetMillis)
}
