/*
 * Stand-in for korge-box2d's view bindings (korlibs.korge.box2d: getOrCreateBox2dWorld,
 * nearestBox2dWorld, registerBodyWithFixture, BoxShape, View.body, Body.view), which no registry
 * here serves. Only the members the app uses. Bodies are made in the org.jbox2d stand-in and
 * linked to their views both ways; there is no simulation, so views are not moved by it.
 */
package korlibs.korge.box2d

import korlibs.korge.view.View
import korlibs.math.geom.Rectangle
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.collision.shapes.Shape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World

private const val WORLD_KEY = "box2dWorld"
private const val BODY_KEY = "box2dBody"

class Box2dWorldComponent(val world: World)

/** The world of this view's tree, made on the root view the first time it is asked for. */
fun View.getOrCreateBox2dWorld(): Box2dWorldComponent {
    var root: View = this
    while (true) root = root.parent ?: break
    return root.extra.getOrPut(WORLD_KEY) { Box2dWorldComponent(World()) } as Box2dWorldComponent
}

/** The world of the nearest view up the tree that has one, else the tree's world. */
val View.nearestBox2dWorld: World
    get() {
        var view: View? = this
        while (view != null) {
            (view.extra[WORLD_KEY] as? Box2dWorldComponent)?.let { return it.world }
            view = view.parent
        }
        return getOrCreateBox2dWorld().world
    }

var View.body: Body?
    get() = extra[BODY_KEY] as? Body
    set(value) {
        extra[BODY_KEY] = value
    }

var Body.view: View?
    get() = userData as? View
    set(value) {
        userData = value
    }

/** A box shape over [rect], in world units. */
fun BoxShape(rect: Rectangle): Shape = PolygonShape().apply {
    setAsBox(
        (rect.width / 2).toFloat(),
        (rect.height / 2).toFloat(),
        Vec2((rect.x + rect.width / 2).toFloat(), (rect.y + rect.height / 2).toFloat()),
    )
}

/** Makes a body at the view's place with one fixture (by default a box over the view's bounds). */
fun <T : View> T.registerBodyWithFixture(
    angularVelocity: Number = 0.0,
    linearDamping: Number = 0.0,
    angularDamping: Number = 0.0,
    gravityScale: Number = 1.0,
    shape: Shape? = null,
    allowSleep: Boolean = true,
    awake: Boolean = true,
    fixedRotation: Boolean = false,
    bullet: Boolean = false,
    type: BodyType = BodyType.STATIC,
    friction: Number = 0.2,
    restitution: Number = 0.2,
    density: Number = 1.0,
    isSensor: Boolean = false,
    world: World? = null,
): T {
    val w = world ?: nearestBox2dWorld
    val def = BodyDef().also {
        it.type = type
        it.angle = rotation
        it.angularVelocity = angularVelocity.toFloat()
        it.position.set(x.toFloat(), y.toFloat())
        it.linearDamping = linearDamping.toFloat()
        it.angularDamping = angularDamping.toFloat()
        it.gravityScale = gravityScale.toFloat()
        it.allowSleep = allowSleep
        it.awake = awake
        it.fixedRotation = fixedRotation
        it.bullet = bullet
    }
    val body = w.createBody(def)
    body.createFixture(FixtureDef().also {
        it.shape = shape ?: BoxShape(getLocalBounds() / w.customScale)
        it.friction = friction.toFloat()
        it.restitution = restitution.toFloat()
        it.density = density.toFloat()
        it.isSensor = isSensor
    })
    body.view = this
    this.body = body
    return this
}
