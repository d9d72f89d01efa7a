/*
 * Holds a canvas width and height as floats, both zero by default.
 */
package business.community.editpic.internal

data class CanvasSize(
    val canvasWidth  : Float = 0f,
    val canvasHeight : Float = 0f
)
