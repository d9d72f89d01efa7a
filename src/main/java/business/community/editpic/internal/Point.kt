package business.community.editpic.internal

/**
 * A mutable float point: touch handlers move it in place as the finger moves.
 */
class Point(
    var x: Float,
    var y: Float
)
