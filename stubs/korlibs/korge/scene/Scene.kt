/*
 * Stand-in for KorGE's scenes (korlibs.korge.scene: Scene, SceneContainer, sceneContainer), which
 * no registry here serves. Only the members the app uses. changeTo makes the scene's root view,
 * runs sceneInit, then starts sceneMain, as KorGE does.
 */
package korlibs.korge.scene

import korlibs.io.async.launchUnscoped
import korlibs.korge.view.Container
import korlibs.korge.view.FixedSizeContainer
import korlibs.korge.view.SContainer
import korlibs.korge.view.addTo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

abstract class Scene : CoroutineScope {
    lateinit var sceneContainer: SceneContainer
    lateinit var sceneView: SContainer

    override val coroutineContext: CoroutineContext get() = sceneContainer.coroutineContext

    open suspend fun SContainer.sceneInit() {
    }

    open suspend fun SContainer.sceneMain() {
    }

    internal suspend fun init(view: SContainer) = view.sceneInit()
    internal suspend fun main(view: SContainer) = view.sceneMain()
}

class SceneContainer(width: Double, height: Double, val coroutineContext: CoroutineContext) :
    FixedSizeContainer(width, height) {
    var currentScene: Scene? = null
        private set

    suspend fun <T : Scene> changeTo(gen: suspend () -> T): T {
        val scene = gen()
        currentScene?.sceneView?.removeFromParent()
        currentScene = scene
        scene.sceneContainer = this
        val view = SContainer(width, height).addTo(this)
        scene.sceneView = view
        scene.init(view)
        launchUnscoped(coroutineContext) { scene.main(view) }
        return scene
    }
}

/** A scene container the size of the stage, added to this container. */
fun Container.sceneContainer(): SceneContainer {
    val stage = stage ?: error("sceneContainer() needs a view on the stage")
    return SceneContainer(stage.width, stage.height, stage.coroutineContext).addTo(this)
}
