package business.message.kinggame

import kotlin.math.cos

/**
 * cos((total-cell)·π/(2·total)). With the defaults this is about 0.075; cell 21 gives 1.
 */
fun oneFract(cell: Float = 1f, total: Float = 21f): Float {
    return cos((total - cell) * Math.PI / (total * 2f)).toFloat()
}
