/*
 * Stand-in for korlibs-math's VectorPath (korlibs.math.geom.vector.VectorPath, part of KorGE),
 * which no registry here serves. It records the path's points; nothing draws it.
 */
package korlibs.math.geom.vector

import korlibs.math.geom.Vector2D

class VectorPath {
    /** Each figure of the path: its points in order, a figure starting at each moveTo. */
    val figures = ArrayList<ArrayList<Vector2D>>()

    fun moveTo(x: Number, y: Number) {
        figures += arrayListOf(Vector2D(x.toDouble(), y.toDouble()))
    }

    fun lineTo(x: Number, y: Number) {
        if (figures.isEmpty()) figures += ArrayList<Vector2D>()
        figures.last() += Vector2D(x.toDouble(), y.toDouble())
    }
}
