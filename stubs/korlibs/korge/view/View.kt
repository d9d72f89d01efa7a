/*
 * Stand-in for KorGE's view tree (korlibs.korge.view: View, Container, Stage, SContainer, Image,
 * SolidRect, Circle, Ellipse and the builders addTo, addUpdater, anchor, position, xy), which no
 * registry here serves. Only the members the app uses. It is headless: views keep their place,
 * size, scale, anchor and children, and updaters run on each frame of Korge.start; nothing is drawn.
 */
package korlibs.korge.view

import korlibs.image.bitmap.Bitmap
import korlibs.image.color.Colors
import korlibs.image.color.RGBA
import korlibs.math.geom.Anchor2D
import korlibs.math.geom.Angle
import korlibs.math.geom.Rectangle
import korlibs.math.geom.Size2D
import korlibs.math.geom.Vector2D
import korlibs.time.TimeSpan
import kotlin.coroutines.CoroutineContext

open class View {
    var x: Double = 0.0
    var y: Double = 0.0
    var scaleX: Double = 1.0
    var scaleY: Double = 1.0
    var rotation: Angle = Angle.ZERO
    var name: String? = null
    var anchor: Anchor2D = Anchor2D.TOP_LEFT

    var parent: Container? = null
        internal set

    /** Data that other parts (the Box2D binding) attach to the view. */
    val extra: MutableMap<String, Any?> = HashMap()

    internal val updaters = ArrayList<(TimeSpan) -> Unit>()

    /** The view's own size, before scaling. */
    open val width: Double get() = 0.0
    open val height: Double get() = 0.0

    open val stage: Stage? get() = parent?.stage

    fun getLocalBounds(): Rectangle = Rectangle(-anchor.sx * width, -anchor.sy * height, width, height)

    fun removeFromParent() {
        parent?.removeChild(this)
    }

    /** One frame: this view's updaters, then its children's. */
    open fun update(dt: TimeSpan) {
        for (updater in updaters.toList()) updater(dt)
    }
}

open class Container : View() {
    val children = ArrayList<View>()

    fun addChild(view: View) {
        view.removeFromParent()
        children += view
        view.parent = this
    }

    fun removeChild(view: View) {
        if (children.remove(view)) view.parent = null
    }

    operator fun plusAssign(view: View) = addChild(view)

    override fun update(dt: TimeSpan) {
        super.update(dt)
        for (child in children.toList()) child.update(dt)
    }
}

open class FixedSizeContainer(override val width: Double, override val height: Double) : Container()

/** A scene's root view. */
open class SContainer(width: Double, height: Double) : FixedSizeContainer(width, height)

/** The root of the tree; its coroutine context is the one Korge.start runs in. */
class Stage(width: Double, height: Double, val coroutineContext: CoroutineContext) : FixedSizeContainer(width, height) {
    override val stage: Stage get() = this
}

class Image(val bitmap: Bitmap, anchor: Anchor2D = Anchor2D.TOP_LEFT) : View() {
    init {
        this.anchor = anchor
    }

    override val width: Double get() = bitmap.width.toDouble()
    override val height: Double get() = bitmap.height.toDouble()
}

class SolidRect(val size: Size2D, val color: RGBA = Colors.WHITE) : View() {
    override val width: Double get() = size.width
    override val height: Double get() = size.height
}

class Circle(val radius: Double = 16.0, val fill: RGBA = Colors.WHITE) : View() {
    override val width: Double get() = radius * 2
    override val height: Double get() = radius * 2
}

class Ellipse(val radius: Size2D = Size2D(16.0, 16.0), val fill: RGBA = Colors.WHITE) : View() {
    val isCircle: Boolean get() = radius.width == radius.height
    override val width: Double get() = radius.width * 2
    override val height: Double get() = radius.height * 2
}

fun <T : View> T.addTo(parent: Container): T {
    parent.addChild(this)
    return this
}

/** Runs [updatable] on every frame until the returned handle is closed. */
fun <T : View> T.addUpdater(updatable: T.(dt: TimeSpan) -> Unit): AutoCloseable {
    val updater: (TimeSpan) -> Unit = { dt -> updatable(dt) }
    updaters += updater
    return AutoCloseable { updaters -= updater }
}

fun <T : View> T.anchor(anchor: Anchor2D): T {
    this.anchor = anchor
    return this
}

fun <T : View> T.xy(x: Double, y: Double): T {
    this.x = x
    this.y = y
    return this
}

fun <T : View> T.position(x: Double, y: Double): T = xy(x, y)

fun <T : View> T.position(point: Vector2D): T = xy(point.x, point.y)
