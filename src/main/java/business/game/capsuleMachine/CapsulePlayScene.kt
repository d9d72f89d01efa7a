/*
 * Builds a gachapon play area from four invisible static wall bodies and twelve dynamic ball
 * bodies, each ball linked to an image view and a BallConfig. sceneInit creates the walls, which
 * also install a per-frame updater, and then the balls. The updater restacks the ball views by
 * overlapPriority every frame. While mState is STATE_STIRRING, it also pushes every ball with
 * random forces. startStirring switches the state, arms a few upward-kick frames and launches a
 * timer that returns to idle and reports true through the stored callback.
 */
package business.game.capsuleMachine

import korlibs.image.color.Colors
import korlibs.image.format.readBitmap
import korlibs.io.async.launchUnscoped
import korlibs.io.file.VfsFile
import korlibs.io.file.std.resourcesVfs
import korlibs.korge.box2d.BoxShape
import korlibs.korge.box2d.body
import korlibs.korge.box2d.getOrCreateBox2dWorld
import korlibs.korge.box2d.nearestBox2dWorld
import korlibs.korge.box2d.view
import korlibs.korge.scene.Scene
import korlibs.korge.time.timeout
import korlibs.korge.view.Circle
import korlibs.korge.view.Container
import korlibs.korge.view.Ellipse
import korlibs.korge.view.Image
import korlibs.korge.view.SContainer
import korlibs.korge.view.SolidRect
import korlibs.korge.view.View
import korlibs.korge.view.addTo
import korlibs.korge.view.addUpdater
import korlibs.korge.view.anchor
import korlibs.korge.view.position
import korlibs.korge.view.xy
import korlibs.math.geom.Anchor2D
import korlibs.math.geom.Size2D
import korlibs.math.geom.Vector2D
import korlibs.time.TimeSpan
import kotlin.random.Random
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World
import platform.platform
import platform.util.log

/**
 * 扭蛋机场景：墙体、小球与搅拌物理。
 */
class CapsulePlayScene: Scene() {
    companion object {
        const val WINDOW_WIDTH = 514
        const val WINDOW_HEIGHT = 469

        /**
         * createBalls reads BALL_SLOTS[0 until BALL_COUNT], so BALL_SLOTS must hold at least this
         * many entries.
         */
        const val BALL_COUNT = 12
        /**
         * Each stirring frame gives every ball a side force in [-80, 80) and, during kick frames,
         * a negative-y force down to -64.
         */
        private const val STIR_FORCE = 80f

        /**
         * Passed to TimeSpan, so the stirring phase lasts 800 milliseconds before the scene
         * returns to idle.
         */
        private const val STIRRING_DURATION = 800.0

        // 配置参数：overlapPriority, gravityScale, restitution, collisionPercent, visualScale
        val BALL_SLOTS = listOf(
            BallSlot("yellow_ball.webp", BallConfig(overlapPriority = 3, gravityScale = 3.5f, restitution = 0.35f, collisionPercent = 0.88f, visualScale = 0.80f)),  // 黄球 1
            BallSlot("yellow_ball.webp", BallConfig(overlapPriority = 3, gravityScale = 3.2f, restitution = 0.38f, collisionPercent = 0.86f, visualScale = 0.80f)),  // 黄球 2
            BallSlot("yellow_ball.webp", BallConfig(overlapPriority = 3, gravityScale = 2.9f, restitution = 0.42f, collisionPercent = 0.85f, visualScale = 0.80f)),  // 黄球 3
            BallSlot("yellow_ball.webp", BallConfig(overlapPriority = 3, gravityScale = 3.3f, restitution = 0.36f, collisionPercent = 0.87f, visualScale = 0.80f)),  // 黄球 4
            BallSlot("blue_ball.webp", BallConfig(overlapPriority = 2, gravityScale = 2.8f, restitution = 0.45f, collisionPercent = 0.84f, visualScale = 0.80f)),  // 蓝球 1
            BallSlot("blue_ball.webp", BallConfig(overlapPriority = 2, gravityScale = 2.5f, restitution = 0.50f, collisionPercent = 0.82f, visualScale = 0.80f)),  // 蓝球 2
            BallSlot("blue_ball.webp", BallConfig(overlapPriority = 2, gravityScale = 2.2f, restitution = 0.55f, collisionPercent = 0.81f, visualScale = 0.80f)),  // 蓝球 3
            BallSlot("blue_ball.webp", BallConfig(overlapPriority = 2, gravityScale = 2.6f, restitution = 0.48f, collisionPercent = 0.83f, visualScale = 0.80f)),  // 蓝球 4
            BallSlot("pink_ball.webp", BallConfig(overlapPriority = 1, gravityScale = 2.1f, restitution = 0.55f, collisionPercent = 0.82f, visualScale = 0.80f)),  // 粉球 1
            BallSlot("pink_ball.webp", BallConfig(overlapPriority = 1, gravityScale = 1.8f, restitution = 0.60f, collisionPercent = 0.80f, visualScale = 0.80f)),  // 粉球 2
            BallSlot("pink_ball.webp", BallConfig(overlapPriority = 1, gravityScale = 1.5f, restitution = 0.65f, collisionPercent = 0.80f, visualScale = 0.80f)),  // 粉球 3
            BallSlot("pink_ball.webp", BallConfig(overlapPriority = 1, gravityScale = 1.9f, restitution = 0.58f, collisionPercent = 0.81f, visualScale = 0.80f)),  // 粉球 4
        )
        /**
         * The walls span x 0..70 and 444..514 (444 + 70 = 514) and y 0..70 and 399..469 (399 + 70
         * = 469), which leaves an inner area of 70..444 by 70..399.
         */
        private const val WALL_THICKNESS = 70
        // 状态定义
        private const val STATE_IDLE = 0        // 空闲，可搅拌
        private const val STATE_STIRRING = 1    // 搅拌中，球在移动

        /**
         * The path is rooted under "compose-resources/" only when platform.os is "iOS". For
         * example, "blue_ball.webp" resolves to ".../files/capsuleMachine/blue_ball.webp" with
         * that prefix on iOS and without it elsewhere.
         */
        fun readFile(name: String): VfsFile {
            val base = if (platform.os == "iOS") "compose-resources/" else ""
            return resourcesVfs["${base}composeResources/and.composeapp.generated.resources/files/capsuleMachine/$name"]
        }

        /**
         * Pairs an image file name, passed to readFile, with the physics and draw-order settings
         * for one ball.
         */
        data class BallSlot(val name: String, val config: BallConfig)
    }

    /**
     * overlapPriority: 小球在重叠时的渲染优先级（值越大越在上面）
     * gravityScale: 重力系数（越大越不容易跳起）
     * restitution: 弹力系数（0-1，0为完全非弹性，1为完全弹性）
     * collisionPercent: 碰撞体积百分比（0-1，越小排斥越弱）
     * visualScale: 视觉缩放
     */
    data class BallConfig(
        val overlapPriority: Int,
        val gravityScale: Float,
        val restitution: Float,
        val collisionPercent: Float,
        val visualScale: Float = 1f,
    )

    /**
     * Counts the remaining updater frames that still add an upward kick. startStirring sets it to
     * 8 and each stirring frame decrements it down to 0.
     */
    private var mKickFrames = 0

    private var mWorld: World? = null
    /**
     * Keeps balls in creation order. The updater sorts a copy for drawing, so this order itself
     * never changes.
     */
    private val mBalls = ArrayList<View>()
    /**
     * Keyed by view identity. The updater uses it for draw order, and views missing from it sort
     * as priority 0.
     */
    internal val mBallConfigMap = HashMap<View, BallConfig>()
    internal var mState: Int = STATE_IDLE
    /**
     * Holds the latest caller's callback, which runAnimation invokes when the timer fires.
     */
    internal var mOnResult: ((Boolean) -> Unit)? = null

    /**
     * Walls are built before balls so the updater and static bodies exist first, and both share
     * the world from getOrCreateBox2dWorld.
     */
    override suspend fun SContainer.sceneInit() {
        val b2dWorld = getOrCreateBox2dWorld()
        mWorld = b2dWorld.world
        buildContainer(this, b2dWorld.world)
        createBalls(this, b2dWorld.world)
    }

    override suspend fun SContainer.sceneMain() {
    }

    fun canStir(): Boolean = mState == STATE_IDLE

    /**
     * Calls made while already stirring return without storing onResult, so only the first caller
     * of a run is notified.
     */
    fun startStirring(onResult: (Boolean) -> Unit) {
        if (!canStir()) {
            return
        }

        mOnResult = onResult
        mState = STATE_STIRRING

        mKickFrames = 8

        log("capsuleMachine stirring started")
        // Launched on the scene container's context so the caller returns immediately while the
        // timer runs.
        launchUnscoped(sceneContainer.coroutineContext) {
            runAnimation(sceneContainer)
        }
    }

    /**
     * timeout schedules the block once after STIRRING_DURATION. The block resets the state to
     * STATE_IDLE before calling back, so the callback can start a new stir at once. This path only
     * ever reports true.
     */
    private suspend fun runAnimation(container: Container) {
        container.timeout(TimeSpan(STIRRING_DURATION)) {
            launchUnscoped(coroutineContext) {
                mState = STATE_IDLE
                mOnResult?.invoke(true)
                log("capsuleMachine done")
            }
        }
    }

    private suspend fun buildContainer(con: Container, world: World) {
        // Left and right walls are full-height strips. Each is registered as a static body with
        // its top-left x and y.
        SolidRect(Size2D(WALL_THICKNESS.toDouble(), WINDOW_HEIGHT.toDouble()), Colors.TRANSPARENT).addTo(con).xy(0.0, 0.0).also { registerWall(it, world) }
        SolidRect(Size2D(WALL_THICKNESS.toDouble(), WINDOW_HEIGHT.toDouble()), Colors.TRANSPARENT).addTo(con).xy(444.0, 0.0).also { registerWall(it, world) }

        // Top and bottom walls are full-width strips, overlapping the side walls at the corners.
        SolidRect(Size2D(WINDOW_WIDTH.toDouble(), WALL_THICKNESS.toDouble()), Colors.TRANSPARENT).addTo(con).xy(0.0, 0.0).also { registerWall(it, world) }
        SolidRect(Size2D(WINDOW_WIDTH.toDouble(), WALL_THICKNESS.toDouble()), Colors.TRANSPARENT).addTo(con).xy(0.0, 399.0).also { registerWall(it, world) }

        // Runs every frame for the life of the container and ignores updateDt, so the stirring
        // push per second grows with the frame rate.
        con.addUpdater { updateDt ->
            mBalls.sortedBy {
                mBallConfigMap[it]?.overlapPriority ?: 0
            }.forEach {
                it.removeFromParent()
                con += it
            }
            // Only the stirring state adds forces. In idle, Box2D gravity and damping alone let
            // the balls settle.
            when (mState) {
                STATE_STIRRING -> {
                    // 搅拌物理：给每个球施加向上和左右的力
                    val shouldKickUp = mKickFrames > 0
                    if (shouldKickUp) {
                        mKickFrames--
                    }
                    mBalls.forEach {
                        val body = it.body ?: return@forEach
                        // nextFloat is in [0, 1), so the kick lies in (-64, 0] and is 0 once
                        // mKickFrames runs out.
                        val upForce =
                            if (shouldKickUp) -Random.nextFloat() * STIR_FORCE * 0.8f else 0f
                        // The side force is centred on zero, e.g. nextFloat 0.75 gives (0.25) ×
                        // 160 = 40.
                        val sideForce = (Random.nextFloat() - 0.5f) * STIR_FORCE * 2f
                        body.applyForceToCenter(Vec2(sideForce, upForce))
                    }
                }
            }
        }
    }

    /**
     * 为墙壁创建 Box2D 物理体（静态，不受重力影响）
     */
    private fun registerWall(wall: View, world: World?) {
        val type: BodyType = BodyType.STATIC
        // When no world is passed, the body goes to the nearest Box2D world found from the view.
        val world = world ?: wall.nearestBox2dWorld
        val bdef = BodyDef().apply {
            this.type = type
            this.angle = wall.rotation
            this.angularVelocity = 0f
            this.position.set(wall.x.toFloat(), wall.y.toFloat())
            this.linearVelocity.set(0f, 0f)
            linearDamping = 0f
            angularDamping = 0f
            gravityScale = 1f
            allowSleep = true
            fixedRotation = false
            bullet = false
            awake = true
            active = true
        }

        val body = world.createBody(bdef)
        val scale = body.world.customScale

        // create fixture
        val fd = FixtureDef()
        // Circle views get a circle of their radius, and other views, including these SolidRects,
        // get a box from their local bounds. Each size is divided by the world's customScale.
        val shape = when {
            wall is Circle -> CircleShape(wall.radius / scale)
            wall is Ellipse && wall.isCircle -> CircleShape(wall.radius.width / scale)
            else -> {
                BoxShape(wall.getLocalBounds() / scale)
            }
        }

        fd.shape = shape
        fd.isSensor = false
        fd.friction = 0.2f
        fd.restitution = 0.4f
        fd.density = 1f

        body.createFixture(fd)

        // The body and the view reference each other, which ties each wall view to its body.
        body.view = wall
        wall.body = body
    }

    // 清空旧球后重新生成全部球
    private suspend fun createBalls(con: Container, world: World) {
        // Resets the ball list and config map before spawning, so repeated calls do not
        // double-count balls in the updater.
        mBalls.clear()
        mBallConfigMap.clear()

        // 第一行球的 Y 坐标
        val ballMinY = 130.0
        val spacing = 80.0
        // With 5 columns, 12 balls fill rows 0 and 1 completely and 2 balls go into row 2, at base
        // y 130, 210 and 290.
        val cols = 5

        // 扭蛋机区域的宽度和起始 X 坐标
        val stirringLeftX = 100.0  // 扭蛋机区域左边界
        val stirringWidth = 344.0
        // cellW = 344 / 5 = 68.8.
        val cellW = stirringWidth / cols
        val cellH = spacing

        for (index in 0 until BALL_COUNT) {
            val col = index % cols
            val row = index / cols
            // For example, index 7 gives col 2 and row 1, so baseX = 100 + 137.6 + 34.4 = 272 and
            // baseY = 210, each jittered by up to ±10.
            val baseX = stirringLeftX + col * cellW + cellW / 2 + (Random.nextDouble() - 0.5) * 20.0
            val baseY = ballMinY + row * cellH + (Random.nextDouble() - 0.5) * 20.0
            // Slots are consumed in list order, so indices 0–3 are yellow, 4–7 blue and 8–11 pink.
            val slot = BALL_SLOTS[index]
            val ball = createBall(
                con, world,
                position = Vector2D(baseX, baseY),
                ballName = slot.name,
                config = slot.config,
            )
            mBalls += ball
        }
    }

    private suspend fun createBall(
        con: Container, world: World,
        position: Vector2D,
        ballName: String,
        config: BallConfig
    ): View {
        // The image is read and decoded separately for every ball, even when several balls share a
        // file.
        val imageData = readFile(ballName)
        val bitmap = imageData.readBitmap()
        // After the anchor switches to CENTER, position() places the ball's centre at the grid
        // point, and the body starts at that centre.
        val view = Image(bitmap, Anchor2D.TOP_LEFT).addTo(con).anchor(Anchor2D.CENTER).position(position)

        // 创建动态球体刚体
        val type: BodyType = BodyType.DYNAMIC

        // 圆形球体 - 使用 config 中的碰撞体积百分比和视觉缩放
        val ballRadius = (bitmap.width / 2) * config.visualScale * config.collisionPercent / world.customScale
        val shape = CircleShape(ballRadius)
        val nWorld = world ?: view.nearestBox2dWorld
        val bdef = BodyDef().apply {
            this.type = type
            this.angle = view.rotation
            this.angularVelocity = 0f
            this.position.set(view.x.toFloat(), view.y.toFloat())
            this.linearVelocity.set(0f, 0f)
            linearDamping = 0f
            // 球用更高的角阻尼，快速停止旋转
            angularDamping = 0.3f
            // 使用 config 中的重力缩放因子
            gravityScale = config.gravityScale
            allowSleep = true
            fixedRotation = false
            // Bullet mode enables continuous collision checks so fast-moving small balls do not
            // tunnel through walls or each other.
            bullet = true  // 小物体使用子弹物理，精确碰撞
            awake = true
            active = true
        }

        val body = nWorld.createBody(bdef)
        body.world

        // create fixture - 使用 config 中的配置
        val fd = FixtureDef()

        fd.shape = shape
        fd.isSensor = false
        fd.friction = 0.3f
        // 使用 config 中的弹力系数
        fd.restitution = config.restitution
        // 密度越低，惯性越小
        fd.density = 0.005f

        body.createFixture(fd)

        body.view = view
        view.body = body

        // 应用视觉缩放
        view.scaleX = config.visualScale.toDouble()
        view.scaleY = config.visualScale.toDouble()

        // The updater reads this entry to order the ball when drawing.
        mBallConfigMap[view] = config

        return view
    }
}
