/*
 * Stand-in for the Box2D port that korge-box2d carries (org.jbox2d), which no registry here serves
 * (the Java jbox2d on Maven Central is another API: no CircleShape(radius), no customScale). Only
 * the members the app uses. It keeps bodies, fixtures and joints with their settings but runs no
 * simulation: bodies stay where they were made.
 */
package org.jbox2d.dynamics

import org.jbox2d.collision.shapes.Shape

class FixtureDef {
    var shape: Shape? = null
    var isSensor: Boolean = false
    var friction: Float = 0.2f
    var restitution: Float = 0f
    var density: Float = 0f
}
