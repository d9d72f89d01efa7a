/*
 * Holds one instant's calendar fields and compares two instances from the year down. timeInMillis
 * rebuilds epoch millis through timeMillis and leaves out weekOfMonth and dayOfWeek.
 */
package platform.util

data class TimeInfo(
    val year: Int,
    val month: Int,
    val dayOfMonth: Int,
    val weekOfMonth: Int,
    val dayOfWeek: Int,
    val hourOfDay: Int = 0,
    val minute: Int = 0,
    val second: Int = 0,
    val millisecond: Int = 0,
) {
    fun isSameYear(other: TimeInfo): Boolean {
        return this.year == other.year
    }

    fun isSameMonth(other: TimeInfo): Boolean {
        return this.isSameYear(other) && this.month == other.month
    }

    /**
     * Week equality also requires the same month, so a week that spans a month boundary compares
     * unequal across it.
     */
    fun isSameWeek(other: TimeInfo): Boolean {
        return this.isSameMonth(other) && this.weekOfMonth == other.weekOfMonth
    }

    fun isSameDay(other: TimeInfo): Boolean {
        return this.isSameMonth(other) && this.dayOfMonth == other.dayOfMonth
    }

    val timeInMillis: Long
        get() {
            return timeMillis(year, month, dayOfMonth, hourOfDay, minute, second, millisecond)
        }
}
