/*
 * Stand-in for the Box2D port that korge-box2d carries (org.jbox2d), which no registry here serves
 * (the Java jbox2d on Maven Central is another API: no CircleShape(radius), no customScale). Only
 * the members the app uses. It keeps bodies, fixtures and joints with their settings but runs no
 * simulation: bodies stay where they were made.
 */
package org.jbox2d.dynamics.joints

import org.jbox2d.common.Vec2

class RevoluteJointDef : JointDef() {
    val localAnchorA: Vec2 = Vec2()
    var enableLimit: Boolean = false
    var lowerAngleDegrees: Float = 0f
    var upperAngleDegrees: Float = 0f
    var enableMotor: Boolean = false
    var maxMotorTorque: Float = 0f
}
