/*
 * Stand-in for KorGE's view timer (korlibs.korge.time.timeout), which no registry here serves: the
 * callback runs once, on the first frame after [time] of frames has passed on the view.
 */
package korlibs.korge.time

import korlibs.korge.view.View
import korlibs.korge.view.addUpdater
import korlibs.time.TimeSpan
import kotlin.time.Duration

fun View.timeout(time: TimeSpan, callback: () -> Unit): AutoCloseable {
    var elapsed = Duration.ZERO
    val handle = arrayOfNulls<AutoCloseable>(1)
    handle[0] = addUpdater { dt ->
        elapsed += dt
        if (elapsed >= time) {
            handle[0]?.close()
            callback()
        }
    }
    return handle[0]!!
}
