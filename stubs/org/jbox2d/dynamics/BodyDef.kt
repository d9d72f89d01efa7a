/*
 * Stand-in for the Box2D port that korge-box2d carries (org.jbox2d), which no registry here serves
 * (the Java jbox2d on Maven Central is another API: no CircleShape(radius), no customScale). Only
 * the members the app uses. It keeps bodies, fixtures and joints with their settings but runs no
 * simulation: bodies stay where they were made.
 */
package org.jbox2d.dynamics

import korlibs.math.geom.Angle
import org.jbox2d.common.Vec2

class BodyDef {
    var type: BodyType = BodyType.STATIC
    var angle: Angle = Angle.ZERO
    var angularVelocity: Float = 0f
    val position: Vec2 = Vec2()
    val linearVelocity: Vec2 = Vec2()
    var linearDamping: Float = 0f
    var angularDamping: Float = 0f
    var gravityScale: Float = 1f
    var allowSleep: Boolean = true
    var fixedRotation: Boolean = false
    var bullet: Boolean = false
    var awake: Boolean = true
    var active: Boolean = true
}
