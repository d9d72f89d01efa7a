/*
 * Clamps an Int or Float into a min..max range, and applies a receiver transform only when a flag
 * is set.
 */
package business.me.widget.banner

import kotlin.math.max
import kotlin.math.min

fun midOf(min: Int, number: Int, max: Int): Int = max(min, min(number, max))

fun midOf(min: Float, number: Float, max: Float): Float = max(min, min(number, max))

fun <T> T.runIf(useBlock: Boolean, block: T.() -> T): T = if (useBlock) run(block) else this
