/*
 * Gives 0uL for a null ULong and the value otherwise.
 */
package library.extension

/**
 * 可空ULong，如果是null则返回0
 */
fun ULong?.orZero(): ULong {
    return this ?: 0uL
}
