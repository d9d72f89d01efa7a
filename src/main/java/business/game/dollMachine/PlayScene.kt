/*
 * Runs a claw-machine game scene on KorGE with Box2D physics. sceneInit creates the world, parses
 * the body model JSON and any saved state, then builds the static box, the claw rig and the balls.
 * move drives the horizontal joint motor, and startCatching plays a timed lower, grip, raise and
 * check sequence through the vertical and claw joints. mAction is shared between them and blocks
 * steering and new catches while a catch runs. saveScene writes the claw x and each ball's name
 * and position as JSON under one key, which sceneInit reads back on the next start.
 */
package business.game.dollMachine

import kotlinx.coroutines.CancellationException
import kotlin.random.Random
import korlibs.image.bitmap.Bitmap
import korlibs.image.color.Colors
import korlibs.image.format.PNG
import korlibs.image.format.readBitmap
import korlibs.io.async.launchUnscoped
import korlibs.io.file.VfsFile
import korlibs.io.file.std.resourcesVfs
import korlibs.korge.box2d.body
import korlibs.korge.box2d.getOrCreateBox2dWorld
import korlibs.korge.box2d.nearestBox2dWorld
import korlibs.korge.box2d.registerBodyWithFixture
import korlibs.korge.box2d.view
import korlibs.korge.scene.Scene
import korlibs.korge.time.timeout
import korlibs.korge.view.Container
import korlibs.korge.view.Image
import korlibs.korge.view.SContainer
import korlibs.korge.view.SolidRect
import korlibs.korge.view.View
import korlibs.korge.view.addTo
import korlibs.korge.view.anchor
import korlibs.korge.view.align.alignBottomToBottomOf
import korlibs.korge.view.align.centerXOnStage
import korlibs.korge.view.addUpdater
import korlibs.korge.view.position
import korlibs.korge.view.xy
import korlibs.math.geom.Anchor2D
import korlibs.math.geom.Size2D
import korlibs.math.geom.Vector2D
import korlibs.math.geom.degrees
import korlibs.math.geom.vector.VectorPath
import korlibs.time.TimeSpan
import kotlin.collections.random
import kotlin.collections.sortedByDescending
import library.extension.jsonUtil
import library.extension.orZero
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World
import org.jbox2d.dynamics.joints.PrismaticJoint
import org.jbox2d.dynamics.joints.PrismaticJointDef
import org.jbox2d.dynamics.joints.RevoluteJoint
import org.jbox2d.dynamics.joints.RevoluteJointDef
import platform.platform
import platform.util.log
import platform.util.readString
import platform.util.writeString

class PlayScene : Scene() {
    companion object {

        /**
         * Resolves a file in the dollMachine resource folder; on iOS the path gets an extra
         * "compose-resources/" prefix.
         */
        fun readFile(name: String): VfsFile {
            return resourcesVfs[(if (platform.os == "iOS") "compose-resources/" else "") + "composeResources/and.composeapp.generated.resources/files/dollMachine/" + name]
        }

        /**
         * Image files a ball can use; ball() picks one at random when no saved name is given.
         */
        private val mBallNames: Array<String> by lazy {
            arrayOf(
                "ball_1.png",
                "ball_2.png",
                "ball_3.png"
            )
        }

        // 窗口的宽度
        const val WINDOW_WIDTH = 666

        //窗口的高度
        const val WINDOW_HEIGHT = 679

        //上方绳子的节点的x坐标
        const val WINDOW_NODE_X = 333

        //上方绳子的节点的y坐标
        const val WINDOW_NODE_Y = 163

        /**
         * mAction goes IDLE, DOWN, BOTTOM, UP and back to IDLE, only through the timeouts in
         * startCatchingInner; other code only checks for IDLE.
         */
        private const val ACTION_IDLE = 0
        private const val ACTION_DOWN = 1
        private const val ACTION_BOTTOM = 2
        private const val ACTION_UP = 3
    }

    // 绳子上方的节点
    private var mNodeView: View? = null

    //水平移动器
    private var mHorizontalJoint: PrismaticJoint? = null

    //垂直移动器
    private var mVerticalJoint: PrismaticJoint? = null

    //抓爪轴承-左
    private var mClawLeftJoint: RevoluteJoint? = null

    //抓爪轴承-右
    private var mClawRightJoint: RevoluteJoint? = null

    /**
     * Live ball views, which the catch check searches and saveScene records.
     */
    private val mBalls = arrayListOf<View>()
    private var mWorld: World? = null
    private var mAction = ACTION_IDLE
    /**
     * Stays false until sceneInit has finished building everything, so canCatch refuses catches
     * before then.
     */
    private var sceneReady = false
    /**
     * Called once at the end of a successful sceneInit; onSceneLoadFailed is called instead when
     * any step throws.
     */
    var onSceneReady: (() -> Unit)? = null
    var onSceneLoadFailed: (() -> Unit)? = null

    override suspend fun SContainer.sceneInit() {
        try {
            sceneReady = false
            val world = getOrCreateBox2dWorld().world
            mWorld = world
            // Saved state is parsed before anything is built, so createClaw and createBalls can
            // restore from it.
            val dollMachine = parseBox2DModel(readFile("dollMachine.json").readString())
            // An empty or missing string means there is no save; JSON that fails to decode is
            // logged and also treated as no save, so defaults are used.
            val saved = readString("dollMachine_saved")
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    try {
                        jsonUtil.decodeFromString(SceneSaved.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            decorateStaticScene(world, dollMachine)
            createClaw(world, dollMachine, saved?.claw)
            createBalls(world, saved?.balls)
            // Saves again after one second of simulation, so the stored positions are the ones the
            // bodies have reached by then, not their spawn points.
            timeout(TimeSpan(1000.0)) {
                saveScene()
            }
            sceneReady = true
            onSceneReady?.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            log(e)
            onSceneLoadFailed?.invoke()
            throw e
        }
    }

    override suspend fun SContainer.sceneMain() {
    }

    /**
     * distance becomes the horizontal joint's motor speed directly. Zero stops the claw and saves
     * its position. While a catch runs, the motor is stopped and saved once, and later calls
     * return early. Example: move(5f) then move(0f) slides the claw until the ±14 limit or the
     * stop, then saves.
     */
    fun move(distance: Float) {
        val hj = mHorizontalJoint ?: return
        if (mAction != ACTION_IDLE) {
            if (hj.motorSpeed == 0f) {
                return
            }
            hj.motorSpeed = 0f
            saveScene()
            return
        }
        if (distance == 0f) {
            hj.motorSpeed = 0f
            saveScene()
        } else {
            hj.motorSpeed = distance
        }
    }

    fun canCatch(): Boolean {
        return sceneReady && mAction == ACTION_IDLE
    }

    /**
     * Saves before the catch and runs the sequence in an unscoped coroutine on the scene
     * container's context, so the caller returns at once and result is called later.
     */
    fun startCatching(result: (Boolean) -> Unit) {
        if (!canCatch()) {
            return
        }
        saveScene()
        log("catching started")
        with(sceneContainer) {
            coroutineContext.launchUnscoped {
                startCatchingInner(result)
            }
        }
    }

    private fun Container.startCatchingInner(result: (Boolean) -> Unit) {
        val scene = this@PlayScene
        // Checked again because the launch is asynchronous: two calls can both pass canCatch
        // before either one sets mAction.
        if (mAction != ACTION_IDLE) {
            return
        }

        // All timeouts are scheduled now, so their delays count from the start: 0 ms lower at
        // speed 12, 2000 ms stop and turn the claws, 2500 ms raise at speed -15, 4500 ms judge and
        // reset, 6000 ms stop the claw motors.
        mAction = ACTION_DOWN
        mVerticalJoint?.motorSpeed = 12f
        timeout(TimeSpan(2000.0)) {
            scene.mAction = ACTION_BOTTOM
            scene.mVerticalJoint?.motorSpeed = 0f
            // Claw motors turn at 30 degrees per second in opposite directions, within each
            // joint's 45 degree limit.
            scene.mClawLeftJoint?.motorSpeed = (-30.0).degrees.radians.toFloat()
            scene.mClawRightJoint?.motorSpeed = 30.0.degrees.radians.toFloat()
        }
        timeout(TimeSpan(2500.0)) {
            scene.mAction = ACTION_UP
            scene.mVerticalJoint?.motorSpeed = -15f
            scene.mClawLeftJoint?.motorSpeed = (-30.0).degrees.radians.toFloat()
            scene.mClawRightJoint?.motorSpeed = 30.0.degrees.radians.toFloat()
        }

        timeout(TimeSpan(4500.0)) {
            scene.mAction = ACTION_IDLE
            // Balls spawn with y at least 375 + 54 = 429, so a ball with y under 300 must have
            // been lifted; the first such ball in list order counts as caught.
            val catched = scene.mBalls.firstOrNull {
                it.y < 300
            }
            log("catching stopped result=${catched != null}")
            if (catched != null) {
                catched.removeFromParent()
                scene.mBalls.remove(catched)
                scene.saveScene()
                result(true)
                // Once the last ball is taken, a fresh random set of ten balls is created.
                if (scene.mBalls.isEmpty()) {
                    scene.mWorld?.let { world ->
                        scene.coroutineContext.launchUnscoped {
                            createBalls(world)
                        }
                    }
                }
            } else {
                scene.saveScene()
                result(false)
            }
            scene.mVerticalJoint?.motorSpeed = 0f
            // A speed of minus the current angle drives each claw back toward zero angle. Example:
            // a left angle of 0.5 rad gives -0.5 rad/s, and the right joint's negative angle gives
            // a positive speed.
            scene.mClawLeftJoint?.apply { motorSpeed = -jointAngleRadians }
            scene.mClawRightJoint?.apply { motorSpeed = -jointAngleRadians }
        }
        // Stopping the motors here leaves the claws where the reset brought them.
        timeout(TimeSpan(6000.0)) {
            scene.mClawLeftJoint?.motorSpeed = 0f
            scene.mClawRightJoint?.motorSpeed = 0f
        }
    }

    /**
     * Draws the toy box and the base, gives the base a static polygon body from the model, and
     * adds two invisible 4 px static walls at the box's left and right edges that keep the balls
     * inside.
     */
    private suspend fun Container.decorateStaticScene(
        world: World,
        vars: Map<String, RBModel>
    ) {
        //玩具箱
        val box = readFile("play_box.png").readBitmap(PNG)
        val boxImg = Image(box).addTo(this).apply {
            centerXOnStage()
        }
        //底盘
        val baseImg = readFile("bottom_base.png").readBitmap(PNG)
        val base = Image(baseImg).addTo(this).apply {
            centerXOnStage()
            alignBottomToBottomOf(boxImg, 4f)
        }
        // The !! throws if the model has no "bottom_base" entry; sceneInit catches that and
        // reports the load as failed.
        loadBody(base, world, vars["bottom_base"]!!, baseImg, Vec2(0f, 0f), BodyType.STATIC) {
            it.density = 1f
        }

        //玩具箱左侧的透明挡板
        SolidRect(Size2D(4, box.height), Colors.TRANSPARENT).addTo(this).let {
            it.x = boxImg.x
            it.y = boxImg.y
            it.registerBodyWithFixture(type = BodyType.STATIC, world = world)
        }
        //玩具箱右侧的透明挡板
        SolidRect(Size2D(4, box.height), Colors.TRANSPARENT).addTo(this).let {
            it.x = boxImg.x + boxImg.width - 4
            it.y = boxImg.y
            it.registerBodyWithFixture(type = BodyType.STATIC, world = world)
        }
    }

    /**
     * rootX is the claw x restored from a save; when it is null the rope starts at WINDOW_NODE_X.
     */
    private suspend fun Container.createClaw(
        world: World,
        vars: Map<String, RBModel>,
        rootX: Double? = null
    ) {
        val ROOT_X = WINDOW_NODE_X.toDouble()
        val ROOT_Y = WINDOW_NODE_Y.toDouble()
        //长绳子
        val ropeLong = readFile("rope_long.png").readBitmap(PNG)
        val ropeLongNode = Image(ropeLong).addTo(this).apply {
            anchor(Anchor2D.BOTTOM_CENTER)
            xy(ROOT_X, ROOT_Y)
        }
        //固定绳子
        val fixedRopeWidth = 560
        // Static sensor bar, 560 px wide, that serves as the fixed body of the horizontal slide
        // joint; being a sensor, it collides with nothing.
        val ropeFixed = SolidRect(Size2D(fixedRopeWidth, 4), Colors.TRANSPARENT).addTo(this).apply {
            anchor(Anchor2D.CENTER)
            xy(ROOT_X, ROOT_Y)
            registerBodyWithFixture(type = BodyType.STATIC, isSensor = true, density = 0.1f)
        }

        //运动绳子
        val ropeWidth = 4 //绳子宽
        val ropeLength = 400 //绳子长
        // Dynamic sensor rope hanging from the top node; the horizontal joint moves it and the
        // vertical joint moves the claw head along it.
        val rope = SolidRect(Size2D(ropeWidth, ropeLength), Colors.TRANSPARENT).addTo(this).apply {
            anchor(Anchor2D.TOP_CENTER)
            xy(rootX ?: ROOT_X, ROOT_Y)
        }.also {
            it.registerBodyWithFixture(type = BodyType.DYNAMIC, isSensor = true, density = 0.01f)
        }
        val nodeWidth = 26 //节点宽
        val nodeHeight = 74 //节点高
        val node =
            SolidRect(Size2D(nodeWidth, nodeHeight), Colors.TRANSPARENT).addTo(this).apply {
                anchor(Anchor2D.CENTER)
                position(rope.x, rope.y)
                // The head starts static and becomes dynamic after 500 ms, together with both
                // claws.
                registerBodyWithFixture(type = BodyType.STATIC, density = 0.1f)
            }
        mNodeView = node
        // Slides the rope along the default x axis within ±14 world units, driven by the motor
        // that move sets.
        val hj = PrismaticJointDef().apply {
            bodyA = ropeFixed.body
            bodyB = rope.body
            enableLimit = true
            lowerTranslation = -14f
            upperTranslation = 14f
            enableMotor = true
            maxMotorForce = 50f
        }.let {
            world.createJoint(it) as PrismaticJoint
        }
        mHorizontalJoint = hj
        // Axis (0, 1) makes this slide vertical; 0 to 20 world units is how far the head can drop
        // below the rope's top.
        val vj = PrismaticJointDef().apply {
            bodyA = rope.body
            bodyB = node.body
            localAxisA.set(0f, 1f)
            enableLimit = true
            lowerTranslation = 0f
            upperTranslation = 20f
            enableMotor = true
            maxMotorForce = 50f
        }.let {
            world.createJoint(it) as PrismaticJoint
        }
        mVerticalJoint = vj

        //抓爪左
        val clawLeft = readFile("claw_left.png").readBitmap(PNG)
        val clawLeftNode = Image(clawLeft).addTo(this).apply {
            anchor(Anchor2D.TOP_RIGHT)
            position(node.x - clawLeft.width / 2, node.y)
        }.also {
            // With a TOP_RIGHT anchor the view's position is its right edge, so the polygon is
            // shifted left by the full image width to line up with the picture.
            loadBody(it, world, vars["claw_left"]!!, clawLeft, Vec2(-clawLeft.width.toFloat(), 0f), BodyType.STATIC) {
                it.density = 0.05f
            }
        }
        //抓爪右
        val clawRight = readFile("claw_right.png").readBitmap(PNG)
        val clawRightNode = Image(clawRight).addTo(this).apply {
            anchor(Anchor2D.TOP_LEFT)
            position(node.x + clawRight.width / 2, node.y)
        }.also {
            loadBody(it, world, vars["claw_right"]!!, clawRight, Vec2(0f, 0f),BodyType.STATIC) {
                it.density = 0.05f
            }
        }
        //抓爪中
        val clawCenter = readFile("claw_center.png").readBitmap(PNG)
        val clawCenterNode = Image(clawCenter).addTo(this).apply {
            anchor(Anchor2D.CENTER)
            position(node.x, node.y)
        }
        //抓爪连绳子-左
        RevoluteJointDef().apply {
            bodyA = node.body
            bodyB = clawLeftNode.body
            localAnchorA.set(-1f, 0f)
            enableLimit = true
            lowerAngleDegrees = 0f
            upperAngleDegrees = 45f
            enableMotor = true
            maxMotorTorque = 120f
            mClawLeftJoint = world.createJoint(this) as RevoluteJoint
        }
        //抓爪连绳子-右
        RevoluteJointDef() .apply {
            bodyA = node.body
            bodyB = clawRightNode.body
            localAnchorA.set(1f, 0f)
            enableLimit = true
            lowerAngleDegrees = -45f
            upperAngleDegrees = 0f
            enableMotor = true
            maxMotorTorque = 120f
            mClawRightJoint = world.createJoint(this) as RevoluteJoint
        }
        timeout(TimeSpan(500.0)) {
            node.body?.type = BodyType.DYNAMIC
            clawLeftNode.body?.type = BodyType.DYNAMIC
            clawRightNode.body?.type = BodyType.DYNAMIC
        }
        // The long rope and center images have no bodies, so they are moved onto the head's
        // position every frame.
        addUpdater {
            ropeLongNode.x = node.x
            ropeLongNode.y = node.y
            clawCenterNode.x = node.x
            clawCenterNode.y = node.y
        }
    }

    /**
     * Removes all existing balls first. Without saved states it fills a 6-column grid of 111 x 108
     * cells starting at (28, 375); otherwise it recreates each saved ball with its name and
     * position.
     */
    private suspend fun Container.createBalls(world: World, ballStates: List<SceneSavedBall>? = null) {
        mBalls.forEach {
            it.removeFromParent()
        }
        mBalls.clear()
        if (ballStates.isNullOrEmpty()) {
            val rowCount = 6
            val totalCount = 10

            val w = 111
            val h = 108
            val ox = 28
            val oy = 375
            val selected = arrayOfNulls<Boolean>(12)
            for (i in 0 until totalCount) {
                //随机选取一个未被占用的格子
                var r: Int
                do {
                    // nextFloat is below 1, so r is 0 to 9; ten distinct picks fill cells 0 to 9
                    // in random order. Example: r = 7 gives x = 1 * 111 + 28 + 55 = 194 and y = 1
                    // * 108 + 375 + 54 = 537.
                    r = (Random.nextFloat() * 10).toInt()
                } while (selected[r] != null)
                selected[r] = true

                val view = ball(
                    world,
                    Vector2D(
                        r % rowCount * w + ox + w / 2,
                        r / rowCount * h + oy + h / 2
                    )
                )
                mBalls += view
            }
        } else {
            ballStates.forEach {
                val v = ball(world, Vector2D(it.x, it.y), it.name)
                mBalls += v
            }
        }
    }

    /**
     * Model points are fractions of the image width; this scales them to pixels, measures y from
     * the bitmap height, and joins every point into one path started by a single moveTo.
     */
    private fun loadShape(rbModel: RBModel, offscreen: Bitmap): VectorPath {
        val path = VectorPath()
        val w = offscreen.width
        val h = offscreen.height
        var isFirst = true
        rbModel.polygons.forEach { it ->
            it.forEach {
                //以左上角为原点的坐标系
                val px = it.x * w
                val py = h - it.y * w
                if (isFirst) {
                    path.moveTo(px, py)
                    isFirst = false
                } else {
                    path.lineTo(px, py)
                }
            }
        }
        return path
    }

    /**
     * Builds one body at the view's position in world units, with one polygon fixture per model
     * polygon; callback sets fixture fields such as density before each fixture is created. Body
     * and view are then linked both ways.
     */
    private fun loadBody(node: View, world: World?, rbModel: RBModel, offscreen: Bitmap, offset: Vec2, bodyType: BodyType, callback: (FixtureDef) -> Unit) {
        val world = world ?: node.nearestBox2dWorld
        // customScale is pixels per world unit. Example: with scale 20, a 200 x 160 px image gives
        // w = 10 and h = 8, so point (0.5, 0.2) maps to (5 + dx, 6 + dy).
        val scale = world.customScale.toFloat()
        //在Fixture中，左下角为原点的坐标系
        val w = offscreen.width / scale
        val h = offscreen.height / scale
        val dx = offset.x / scale
        val dy = offset.y / scale
        val bd = BodyDef().also {
            it.type = bodyType
            it.position.set((node.x / scale).toFloat(), (node.y / scale).toFloat())
        }
        val body = world.createBody(bd)
        rbModel.polygons.forEach { it ->
            val shape = PolygonShape()
            it.map {
                //在Fixture中，左下角为原点的坐标系
                val px = it.x * w + dx
                val py = h - it.y * w + dy
                Vec2(px, py)
            }.let {
                shape.set(it.toTypedArray(), it.size)
            }
            val fd = FixtureDef().also {
                it.shape = shape
            }
            callback(fd)
            body.createFixture(fd)
        }
        body.view = node
        node.body = body
    }

    /**
     * Creates a dynamic bullet circle whose radius is half the image width in world units; the
     * view name stores the image file so saveScene can record it.
     */
    private suspend fun Container.ball(
        world: World,
        position: Vector2D = Vector2D.ZERO,
        ballName: String = mBallNames.random()
    ): View {
        val ball = readFile(ballName).readBitmap()
        return Image(ball).addTo(this).apply {
            anchor(Anchor2D.CENTER)
            position(position)
            registerBodyWithFixture(
                type = BodyType.DYNAMIC,
                shape = CircleShape(ball.width / 2 / world.customScale),
                angularDamping = 0.5f,
                bullet = true,
                isSensor = false,
                friction = 0.2f,
                restitution = 0.2f,
                density = 0.005f,
                world = world
            )
        }.also {
            it.name = ballName
        }
    }

    /**
     * Stores the claw x (0 when there is no head view) and every ball sorted from lowest on screen
     * to highest; if encoding throws, json is null and that null is still passed to writeString.
     */
    private fun saveScene() {
        val states = SceneSaved().apply {
            claw = mNodeView?.x.orZero()
            balls = mBalls.map {
                SceneSavedBall().apply {
                    name = it.name.orEmpty()
                    x = it.x
                    y = it.y
                }
            }.sortedByDescending { it.y }
        }
        val json = try {
            jsonUtil.encodeToString(SceneSaved.serializer(), states)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        writeString("dollMachine_saved", json)
    }
}
