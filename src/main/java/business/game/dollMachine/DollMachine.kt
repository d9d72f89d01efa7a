/*
 * Starts a 666×679 KorGE window on a light yellow background, builds one PlayScene, runs the
 * caller's initializer on it, then shows it in a scene container.
 */
package business.game.dollMachine

import korlibs.image.color.Colors
import korlibs.korge.Korge
import korlibs.korge.scene.sceneContainer
import korlibs.math.geom.Size2D

fun dollMachine(initializer: PlayScene.() -> Unit) = Korge(
    windowSize = Size2D(666, 679),
    backgroundColor = Colors["#FFEBA0"],
    main = {
        val sceneContainer = sceneContainer()
        val playScene = PlayScene()
        playScene.initializer()
        sceneContainer.changeTo { playScene }
    },
)
