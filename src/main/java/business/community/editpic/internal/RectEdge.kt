package business.community.editpic.internal

/**
 * The handle of the crop rectangle a touch grabbed: a corner, a side, or NULL for none.
 */
enum class RectEdge {
    NULL,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
