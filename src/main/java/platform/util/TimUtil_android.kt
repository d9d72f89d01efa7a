/*
 * Converts between epoch milliseconds and calendar fields, and formats times, using Calendar and
 * SimpleDateFormat in the default time zone and locale. Months are 1-based here, shifted from
 * Calendar's 0-based MONTH in both directions.
 */
package platform.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun currentTimeMillis(): Long {
    return System.currentTimeMillis()
}

fun timeInfo(timeInMillis: Long): TimeInfo {
    val calendar = Calendar.getInstance().apply {
        this.timeInMillis = timeInMillis
    }
    // month is shifted by +1, so Calendar's 0 for January becomes 1; dayOfWeek keeps Calendar's 1
    // for Sunday through 7 for Saturday, and week of month is passed by position.
    return TimeInfo(
        year = calendar.get(Calendar.YEAR),
        month = calendar.get(Calendar.MONTH) + 1,
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH),
        calendar.get(Calendar.WEEK_OF_MONTH),
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK),
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY),
        minute = calendar.get(Calendar.MINUTE),
        second = calendar.get(Calendar.SECOND),
        millisecond = calendar.get(Calendar.MILLISECOND)
    )
}

fun timeInfo(): TimeInfo {
    return timeInfo(System.currentTimeMillis())
}

fun getTimeZoneOffset(): Int {
    // rawOffset is in milliseconds and ignores daylight saving, for example 28800000 for UTC+8.
    return TimeZone.getDefault().rawOffset
}

fun timeMillis(
    year: Int,
    month: Int,
    dayOfMonth: Int,
    hourOfDay: Int = 0,
    minute: Int = 0,
    second: Int = 0,
    millisecond: Int = 0
): Long {
    // Every field down to the millisecond is set, so none of the current time carries over;
    // Calendar is lenient by default, so month 13 rolls into January of the next year.
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, year)
    calendar.set(Calendar.MONTH, month - 1)
    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
    calendar.set(Calendar.MINUTE, minute)
    calendar.set(Calendar.SECOND, second)
    calendar.set(Calendar.MILLISECOND, millisecond)
    return calendar.timeInMillis
}

fun time2Date(timeInMillis: Long, pattern: String): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeInMillis))
}

// Same JVM signature as time2Date(timeInMillis, pattern), hence the JVM name.
@JvmName("time2DateOf")
fun Long.time2Date(pattern: String): String = time2Date(this, pattern)

// Same JVM signature as timeInfo(timeInMillis), hence the JVM name.
@JvmName("timeInfoOf")
fun Long.timeInfo(): TimeInfo = timeInfo(this)
