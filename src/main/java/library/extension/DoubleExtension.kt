/*
 * Null-to-zero defaulting, plus rounding up or down before Int conversion; for example, -1.5 gives
 * -1 and -2.
 */
package library.extension

import kotlin.math.ceil
import kotlin.math.floor

fun Double?.orZero(): Double = this ?: 0.0
fun Double.toIntCeil(): Int = ceil(this).toInt()
fun Double.toIntFloor(): Int = floor(this).toInt()
