/*
 * Stand-in for korlibs-math's Size2D (korlibs.math.geom.Size2D, part of KorGE), which no registry
 * here serves. Only the members the app uses.
 */
package korlibs.math.geom

data class Size2D(val width: Double, val height: Double) {
    constructor(width: Int, height: Int) : this(width.toDouble(), height.toDouble())
}
