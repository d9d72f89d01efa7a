/*
 * Stand-in for korlibs-math's Vector2D (korlibs.math.geom.Vector2D, part of KorGE), which no
 * registry here serves. Only the members the app uses.
 */
package korlibs.math.geom

data class Vector2D(val x: Double, val y: Double) {
    constructor(x: Int, y: Int) : this(x.toDouble(), y.toDouble())

    companion object {
        val ZERO = Vector2D(0.0, 0.0)
    }
}
