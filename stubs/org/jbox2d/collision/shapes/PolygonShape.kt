/*
 * Stand-in for the Box2D port that korge-box2d carries (org.jbox2d), which no registry here serves
 * (the Java jbox2d on Maven Central is another API: no CircleShape(radius), no customScale). Only
 * the members the app uses. It keeps bodies, fixtures and joints with their settings but runs no
 * simulation: bodies stay where they were made.
 */
package org.jbox2d.collision.shapes

import org.jbox2d.common.Vec2

class PolygonShape : Shape() {
    var vertices: List<Vec2> = emptyList()
        private set

    fun set(vertices: Array<Vec2>, count: Int) {
        this.vertices = vertices.take(count).map { Vec2(it.x, it.y) }
    }

    /** An axis-aligned box of half-size [hx] by [hy] centred on [center]. */
    fun setAsBox(hx: Float, hy: Float, center: Vec2 = Vec2()) {
        vertices = listOf(
            Vec2(center.x - hx, center.y - hy),
            Vec2(center.x + hx, center.y - hy),
            Vec2(center.x + hx, center.y + hy),
            Vec2(center.x - hx, center.y + hy),
        )
    }
}
