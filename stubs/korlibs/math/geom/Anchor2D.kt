/*
 * Stand-in for korlibs-math's Anchor2D (korlibs.math.geom.Anchor2D, part of KorGE), which no
 * registry here serves: a view's pivot as fractions of its size. Only the members the app uses.
 */
package korlibs.math.geom

data class Anchor2D(val sx: Double, val sy: Double) {
    companion object {
        val TOP_LEFT = Anchor2D(0.0, 0.0)
        val TOP_CENTER = Anchor2D(0.5, 0.0)
        val TOP_RIGHT = Anchor2D(1.0, 0.0)
        val CENTER = Anchor2D(0.5, 0.5)
        val BOTTOM_CENTER = Anchor2D(0.5, 1.0)
    }
}
