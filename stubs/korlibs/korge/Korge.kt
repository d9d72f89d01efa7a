/*
 * Stand-in for KorGE's entry point (korlibs.korge.Korge), which no registry here serves. It holds
 * the game's configuration; start() runs [main] on a headless stage of [virtualSize] and then
 * steps the frames (about 60 a second, running updaters and timers) until its coroutine is
 * cancelled. No window or GL surface is made and nothing is drawn.
 */
package korlibs.korge

import korlibs.image.color.Colors
import korlibs.image.color.RGBA
import korlibs.korge.view.Stage
import korlibs.math.geom.Size2D
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.nanoseconds

class Korge(
    val windowSize: Size2D = Size2D(1280, 720),
    val virtualSize: Size2D = windowSize,
    val backgroundColor: RGBA? = Colors["#000000"],
    val main: suspend Stage.() -> Unit = {},
) {
    suspend fun start() = coroutineScope {
        val stage = Stage(virtualSize.width, virtualSize.height, coroutineContext)
        stage.main()
        var last = System.nanoTime()
        while (isActive) {
            delay(16)
            val now = System.nanoTime()
            stage.update((now - last).nanoseconds)
            last = now
        }
    }
}
