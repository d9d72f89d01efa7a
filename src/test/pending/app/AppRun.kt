package app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.printToString
import com.welbelio.and.MainActivity
import com.welbelio.and.RouteActivity
import host.StandInBackend
import host.StandInGateway
import java.io.File
import org.jetbrains.compose.resources.AndroidContextProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app as its host would under Robolectric: starts the stand-in backend (answering from
 * [data]) and IM gateway on loopback, points the app's own settings at them (debug mode, KV_HOST,
 * KV_IM_GATEWAY), starts MainActivity, and starts each activity the app asks for in turn.
 */
class AppRun(val data: File, private val compose: ComposeTestRule) {
    val backend = StandInBackend(data.apply { mkdirs() })
    val gateway = StandInGateway()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    val top: Activity? get() = controllers.lastOrNull { !it.get().isFinishing }?.get()

    fun begin(): AppRun = apply {
        backend.begin()
        gateway.start()
        System.setProperty("welbelio.debugMode", "true")
        Robolectric.setupContentProvider(AndroidContextProvider::class.java)
        RuntimeEnvironment.getApplication().getSharedPreferences("MAIN", Context.MODE_PRIVATE).edit()
            .putString("KV_HOST", backend.host)
            .putString("KV_IM_GATEWAY", gateway.address)
            .commit()
    }

    fun launch(intent: Intent? = null): AppRun = apply {
        val start = intent ?: Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        controllers += Robolectric.buildActivity(MainActivity::class.java, start).setup()
    }

    /** Lets the app work for up to [millis] of real time: the main looper, background work and new activities. */
    fun settle(millis: Long = 3000): AppRun = apply {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            startRequestedActivities()
            finishClosedActivities()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun startRequestedActivities() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: return
            val component = intent.component?.className ?: continue
            if (component != RouteActivity::class.java.name && component != MainActivity::class.java.name) continue
            controllers.lastOrNull()?.pause()?.stop()
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component) as Class<out Activity>
            controllers += Robolectric.buildActivity(type, intent).setup()
        }
    }

    private fun finishClosedActivities() {
        val closed = controllers.filter { it.get().isFinishing }
        closed.forEach { controllers -= it; it.pause().stop().destroy() }
        if (closed.isNotEmpty()) controllers.lastOrNull()?.restart()?.resume()
    }

    /** The Compose roots of the top activity: its screen and any dialog over it. */
    fun screen(): List<SemanticsNodeInteraction> {
        val top = top ?: return emptyList()
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
        return roots.fetchSemanticsNodes().indices.map { roots[it] }.filter {
            val view = it.fetchSemanticsNode().root as? View
            view != null && generateSequence(view.context) { (it as? android.content.ContextWrapper)?.baseContext }
                .any { it === top }
        }
    }

    /** The semantics tree of what the top activity shows. */
    fun printScreen(): String = screen().joinToString("\n") { it.printToString(Int.MAX_VALUE) }

    fun stop() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.stop()
        gateway.stop()
    }
}
