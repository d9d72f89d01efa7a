/*
 * Stand-in for the Box2D port that korge-box2d carries (org.jbox2d), which no registry here serves
 * (the Java jbox2d on Maven Central is another API: no CircleShape(radius), no customScale). Only
 * the members the app uses. It keeps bodies, fixtures and joints with their settings but runs no
 * simulation: bodies stay where they were made.
 */
package org.jbox2d.dynamics

import korlibs.math.geom.Angle
import org.jbox2d.common.Vec2

class Body internal constructor(def: BodyDef, val world: World) {
    var type: BodyType = def.type
    val position: Vec2 = Vec2(def.position.x, def.position.y)
    var angle: Angle = def.angle
    val linearVelocity: Vec2 = Vec2(def.linearVelocity.x, def.linearVelocity.y)
    var gravityScale: Float = def.gravityScale
    var userData: Any? = null
    val fixtures = ArrayList<Fixture>()

    /** The force gathered for the next step; with no simulation it is only kept. */
    val force: Vec2 = Vec2()

    fun createFixture(def: FixtureDef): Fixture = Fixture(this, def).also { fixtures += it }

    fun applyForceToCenter(force: Vec2) {
        this.force.set(this.force.x + force.x, this.force.y + force.y)
    }
}
