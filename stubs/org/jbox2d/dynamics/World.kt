/*
 * Stand-in for the Box2D port that korge-box2d carries (org.jbox2d), which no registry here serves
 * (the Java jbox2d on Maven Central is another API: no CircleShape(radius), no customScale). Only
 * the members the app uses. It keeps bodies, fixtures and joints with their settings but runs no
 * simulation: bodies stay where they were made.
 */
package org.jbox2d.dynamics

import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.joints.Joint
import org.jbox2d.dynamics.joints.JointDef
import org.jbox2d.dynamics.joints.PrismaticJoint
import org.jbox2d.dynamics.joints.PrismaticJointDef
import org.jbox2d.dynamics.joints.RevoluteJoint
import org.jbox2d.dynamics.joints.RevoluteJointDef

class World(val gravity: Vec2 = Vec2(0f, 9.8f)) {
    /** Pixels per world unit, as korge-box2d's world has it. */
    var customScale: Double = 20.0
    val bodies = ArrayList<Body>()
    val joints = ArrayList<Joint>()

    fun createBody(def: BodyDef): Body = Body(def, this).also { bodies += it }

    fun createJoint(def: JointDef): Joint {
        val joint = when (def) {
            is PrismaticJointDef -> PrismaticJoint(def)
            is RevoluteJointDef -> RevoluteJoint(def)
            else -> Joint(def)
        }
        joints += joint
        return joint
    }
}
