/*
 * Builds day ranges from the TimeInfo that timeInfo() returns and tests timestamps against them.
 * Those tests choose the pattern handed to time2Date. Each range ends at 23:59:59.999, so
 * inclusive comparisons cover whole days. The file also converts HTTP-style GMT strings to epoch
 * millis with integer arithmetic.
 */
package platform.util

import kotlin.ranges.LongRange

fun time2Date(timeInMillis: Long): String {
    return time2Date(timeInMillis, "yyyy.MM.dd")
}


fun timeFormatForSystemNotification(time: Long): String {
    return time2Date(time, "yyyy.MM.dd HH:mm")
}

fun getYesterdayTimeRange(): LongRange {
    val today = timeInfo()
    return LongRange(
        timeMillis(today.year, today.month, today.dayOfMonth - 1),
        timeMillis(today.year, today.month, today.dayOfMonth - 1, 23, 59, 59, 999)
    )
}

fun getTodayTimeRange(): LongRange {
    val today = timeInfo()
    return LongRange(
        timeMillis(today.year, today.month, today.dayOfMonth),
        timeMillis(today.year, today.month, today.dayOfMonth, 23, 59, 59, 999)
    )
}

// 从6天前到前天（今天和昨天单独处理）
fun getLatestWeekTimeRange(): LongRange {
    // Covers today minus six through today minus two. It never overlaps the today and yesterday
    // ranges, so isWeekDay is false for both of those days.
    val today = timeInfo()
    return LongRange(
        timeMillis(today.year, today.month, today.dayOfMonth - 6),
        timeMillis(today.year, today.month, today.dayOfMonth - 2, 23, 59, 59, 999)
    )
}


fun isToday(timeInMillis: Long): Boolean {
    val create = getTodayTimeRange()
    return create.first <= timeInMillis && timeInMillis <= create.last
}

fun isYesterday(timeInMillis: Long): Boolean {
    val create = getYesterdayTimeRange()
    return create.first <= timeInMillis && timeInMillis <= create.last
}

fun isWeekDay(time: Long): Boolean {
    val create = getLatestWeekTimeRange()
    return create.first <= time && time <= create.last
}

@Suppress("unused")
fun timeFormatForMessageSummary(time: Long?): String {
    if (time == null || time == 0L) {
        return ""
    }
    val now = timeInfo()
    val date = timeInfo(time)
    // Branches run from the most recent case down. Any time outside today and yesterday, including
    // a future one, falls to the year test.
    val pattern = if (isToday(time)) {
        val hour = date.hourOfDay
        // Picks a 12-hour prefix: 0..6 is early morning, 12..17 is afternoon and 18 and up is
        // evening. Hours 7..11, for example hour 9, fall to the else morning case.
        when {
            (hour in 0..6) -> "凌晨 hh:mm"
            (hour in 12..17) -> "下午 hh:mm"
            (hour in 18..Int.MAX_VALUE) -> "晚上 hh:mm"
            else -> "上午 hh:mm"
        }
    } else if (isYesterday(time)) {
        "昨天 HH:mm"
    } else if (date.year == now.year) {
        "M月d日 HH:mm"
    } else {
        "yyyy年MM月dd日 HH:mm"
    }
    return time2Date(time, pattern)
}


fun timeFormatForSign(time: Long?): String {
    if (time == null || time == 0L) {
        return ""
    }
    val now = timeInfo()
    val date = timeInfo(time)
    val pattern = if (isToday(time)) {
        "今天"
    } else if (isYesterday(time)) {
        "昨天"
    } else if (date.year == now.year) {
        "M月d日"
    } else {
        "yyyy年MM月dd日"
    }
    return time2Date(time, pattern)
}

fun timeFormatForMessage(time: Long?): String {
    if (time == null || time == 0L) {
        return ""
    }
    val now = timeInfo()
    val date = timeInfo(time)
    val pattern = if (isToday(time)) {
        "HH:mm"
    } else if (isYesterday(time)) {
        "昨天 HH:mm"
    } else if (date.year == now.year) {
        "MM-dd HH:mm"
    } else {
        "yyyy-MM-dd HH:mm"
    }
    return time2Date(time, pattern)
}

fun getDaysInMonth(year: Int, month: Int): Int {
    return when (month) {
        1, 3, 5, 7, 8, 10, 12 -> 31  // 大月
        4, 6, 9, 11 -> 30  // 小月
        2 -> {
            // With the Gregorian rule, 1900 is divisible by 100 but not by 400 and gets 28, while
            // 2000 is divisible by 400 and gets 29.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                29  // 闰年
            } else {
                28  // 平年
            }
        }

        else -> throw IllegalArgumentException("Invalid month")  // 非法的月份
    }
}

/**
 * 解析 GMT 时间格式（包括HTTP协议），转换成毫秒
 */
fun parseGMTTime(inputTime: String): Long {
    if (inputTime.isEmpty() || inputTime.isBlank()) {
        return 0L
    }
    if (!inputTime.contains("GMT")) {
        return 0L
    }
    // The 20-character minimum keeps substring(5, length - 4) within bounds.
    if (inputTime.length < 20) {
        return 0L
    }
    // Drops the first five characters (the weekday name, comma and space) and the trailing space
    // plus GMT. What remains is day, month name, year and clock time, split on single spaces.
    val value = inputTime.substring(5, inputTime.length - 4).split(" ")
    if (value.size < 4) {
        return 0L
    }

    val day = value.getOrNull(0)?.toIntOrNull() ?: return 0L
    // Matches three-letter English month abbreviations in any case. Any other token returns 0L
    // from the whole function.
    val month = when (value.getOrNull(1)?.lowercase() ?: return 0L) {
        "jan" -> 1
        "feb" -> 2
        "mar" -> 3
        "apr" -> 4
        "may" -> 5
        "jun" -> 6
        "jul" -> 7
        "aug" -> 8
        "sep" -> 9
        "oct" -> 10
        "nov" -> 11
        "dec" -> 12
        else -> return 0L
    }
    val year = value.getOrNull(2)?.toIntOrNull() ?: return 0L
    val time = value.getOrNull(3) ?: return 0L

    // The clock part needs at least three colon-separated integers, and any parts after the third
    // are ignored.
    val timeValue = time.split(":")
    val hour = timeValue.getOrNull(0)?.toIntOrNull() ?: return 0L
    val minute = timeValue.getOrNull(1)?.toIntOrNull() ?: return 0L
    val second = timeValue.getOrNull(2)?.toIntOrNull() ?: return 0L

    // The fields are read as GMT whatever the device zone. Every malformed field above yields 0,
    // the same as empty input.
    return ((gmtDaysFromCivil(year, month, day) * 24 + hour) * 60 + minute) * 60000L + second * 1000L
}

// Days from 1970-01-01 to the given proleptic Gregorian date.
private fun gmtDaysFromCivil(year: Int, month: Int, day: Int): Long {
    // Counts from March, so the leap day falls at the end of the counted year. Eras are 400-year
    // cycles of 146097 days, and subtracting 399 floors the era for negative years.
    val y = (if (month <= 2) year - 1 else year).toLong()
    val era = (if (y >= 0) y else y - 399) / 400
    val yoe = y - era * 400
    val doy = (153 * ((month + 9) % 12) + 2) / 5 + day - 1
    val doe = yoe * 365 + yoe / 4 - yoe / 100 + doy
    // January 1970 traced through: y 1969, era 4, yoe 369, doy 306, doe 135080, and 4 * 146097 +
    // 135080 - 719468 gives 0.
    return era * 146097 + doe - 719468
}


@Suppress("NOTHING_TO_INLINE")
inline fun syncCurrentTime(): Long {
    // Adds the offset read under this key, with 0L as the fallback, to currentTimeMillis.
    return currentTimeMillis() + readLong("KV_SERVE_TIME_CURRENT_TIME_DIFF", 0L)
}
