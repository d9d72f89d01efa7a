/*
 * Float counterparts of the Double helpers; for example, 2.3f gives 3 when rounded up and 2 when
 * rounded down.
 */
package library.extension

import kotlin.math.ceil
import kotlin.math.floor

fun Float?.orZero(): Float = this ?: 0f
fun Float.toIntCeil(): Int = ceil(this).toInt()
fun Float.toIntFloor(): Int = floor(this).toInt()
