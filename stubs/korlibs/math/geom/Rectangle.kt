/*
 * Stand-in for korlibs-math's Rectangle (korlibs.math.geom.Rectangle, part of KorGE), which no
 * registry here serves. Only the members the app uses.
 */
package korlibs.math.geom

data class Rectangle(val x: Double, val y: Double, val width: Double, val height: Double) {
    operator fun div(scale: Double): Rectangle = Rectangle(x / scale, y / scale, width / scale, height / scale)
}
