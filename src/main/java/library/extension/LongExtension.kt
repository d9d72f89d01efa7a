/*
 * Holds small standalone numeric helpers with no shared state: null defaults, rounding
 * milliseconds to seconds, clock-style text for a speaking countdown, hex conversion, and treating
 * Long as unsigned for printing, comparison and max.
 */
package library.extension

import kotlin.math.ceil
import kotlin.text.HexFormat
import kotlin.text.toHexString

fun Long?.orZero(): Long {
    return this ?: 0L
}

/**
 * Treats the receiver as milliseconds, rounds up to whole seconds, then caps the result, so 1500
 * gives 2, or 1 when maxDuration is 1.
 */
fun Long.ceilSeconds(maxDuration: Long): Long {
    val duration = ceil(this / 1000f).toLong()
    if (duration > maxDuration) {
        return maxDuration
    }
    return duration
}

fun Int.getTimeOverToString(): String {
    val time = this.timeConversion()
    return "${time}后可发言"
}

/**
 * Formats seconds as HH:MM:SS with each part padded to two digits, so 3725 gives "01:02:05". Hours
 * above 99 print in full.
 */
fun Int.timeConversion(): String {
    var hour: Int
    var minute: Int
    var second: Int
    if (this >= 3600) {
        hour = this / 3600
        val temp = this % 3600
        if (temp != 0) {
            if (temp >= 60) {
                minute = temp / 60
                val temp2 = temp % 60
                if (temp2 != 0) {
                    second = temp2
                } else {
                    second = 0
                }
            } else {
                minute = 0
                second = temp
            }
        } else {
            minute = 0
            second = 0
        }
    } else {
        hour = 0
        minute = this / 60
        val temp2 = this % 60
        if (temp2 != 0) {
            second = temp2
        } else {
            second = 0
        }
    }

    val sb = StringBuilder()
    if (hour < 10) {
        sb.append("0").append(hour)
    } else {
        sb.append(hour)
    }
    sb.append(":")
    if (minute < 10) {
        sb.append("0").append(minute)
    } else {
        sb.append(minute)
    }
    sb.append(":")
    if (second < 10) {
        sb.append("0").append(second)
    } else {
        sb.append(second)
    }
    return sb.toString()
}

@OptIn(ExperimentalStdlibApi::class)
fun Long?.toHexString(): String {
    if (this == null) return ""
    // HexFormat.UpperCase keeps all 16 digits, so 255 becomes "00000000000000FF".
    return this.toHexString(HexFormat.UpperCase) ?: ""
}

fun String?.hexToLong(): Long {
    if (this == null) return 0L
    // Tries hex first. If that throws, for example on overflow, it retries as decimal and returns
    // 0 when both fail.
    val result = try {
        this.toLong(16)
    } catch (e: Exception) {
        this.toLongOrNull(10) ?: 0L
    }
    return result
}

fun Long?.ustring(): String {
    if (this == null) return "0"

    if (this >= 0) return this.toString()

    // 按无符号数手动转换
    val shifted = this ushr 1
    // Halving first keeps the division non-negative. The quotient is at most 1 below the true one,
    // so the remainder lies in 0..19 and one correction is enough.
    val quotient = (shifted / 10) shl 1  // 无符号 (this / 10) 的近似商
    val remainder = this - quotient * 10

    return if (remainder >= 10) {
        (quotient + 1).toString() + (remainder - 10).toString()
    } else {
        quotient.toString() + remainder.toString()
    }
}

/**
 * Compares bit patterns as unsigned, so -1L ranks above 1L, and umax keeps a on ties.
 */
fun Long.ucompare(other: Long): Int {
    val this_ = this.toULong()
    val other_ = other.toULong()
    return if (this_ > other_) 1 else if (this_ == other_) 0 else -1
}

fun umax(a: Long, b: Long): Long {
    return if (a.ucompare(b) >= 0) a else b
}

inline fun Long.ifZero(block: () -> Long): Long = if (this == 0L) block() else this
