package library.extension

/**
 * 可空ULong转Long，如果是null则返回0
 */
fun ULong?.orZero(): Long {
    // Values above Long.MAX_VALUE wrap to negative, e.g. ULong.MAX_VALUE gives -1.
    return this?.toLong() ?: 0
}
