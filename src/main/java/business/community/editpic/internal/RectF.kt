package business.community.editpic.internal

/**
 * A float rectangle given by its four edges, used to fit a bitmap into a canvas.
 */
class RectF(
    var left: Float,
    var top: Float,
    var right: Float,
    var bottom: Float
) {
    fun width(): Float = right - left

    fun height(): Float = bottom - top
}
