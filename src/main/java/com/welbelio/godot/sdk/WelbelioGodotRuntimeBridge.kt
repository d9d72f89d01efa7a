/*
 * Keeps process-wide state that ties one Godot host plugin, the current view host and its prepared
 * game to a runtime session. A host calls attach, which checks and claims the session and bumps a
 * generation counter. abortAttach undoes a claim that never started. beginRelease followed by
 * detach or engineTerminated ends the session and clears the host, game and plugin. emit records
 * each event in the session and forwards it to the current host.
 */
package com.welbelio.godot.sdk

import android.os.SystemClock
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import org.godotengine.godot.Godot

/**
 * Process-shared bridge between Godot's plugin and the current view host.
 */
internal object WelbelioGodotRuntimeBridge {
    private val session = WelbelioGodotRuntimeSession()
    private var hostPlugin: WelbelioHostPlugin? = null
    private var currentHost = WeakReference<WelbelioGodotViewHost>(null)
    private var currentGame: PreparedGame? = null
    /**
     * Incremented on each successful attach and returned in Attachment, so callers can tell
     * sessions apart.
     */
    private var sessionGeneration = 0L

    data class Attachment(val generation: Long)

    @Synchronized
    fun plugin(engine: Godot): WelbelioHostPlugin = hostPlugin ?: WelbelioHostPlugin(engine).also {
        hostPlugin = it
    }

    /** Releases the current host's Godot session. */
    fun releaseCurrentHostForReplacement() {
        // The lock covers only the read, and releaseFromCompose runs after the lock is dropped.
        synchronized(this) { currentHost.get() }?.releaseFromCompose()
    }

    @Synchronized
    fun incompatibilityReason(game: PreparedGame): String? =
        session.incompatibilityReason(game.runtimeLaunchKey(), game.runtimeEngineKey())

    /** Polls while the engine is still releasing, until the deadline passes. */
    suspend fun awaitAvailability(
        game: PreparedGame,
        timeoutMillis: Long = 60_000L,
    ): String? {
        val deadline = SystemClock.elapsedRealtime() + timeoutMillis
        while (true) {
            val reason = incompatibilityReason(game)
            // Only the one reason compared here is retried, every 50 ms. Null or any other reason
            // returns at once, and after the deadline the same reason is returned. With the
            // default 60 s timeout that is about 1200 polls.
            if (reason != "游戏引擎正在释放，请稍后重试" ||
                SystemClock.elapsedRealtime() >= deadline
            ) {
                return reason
            }
            delay(50)
        }
    }

    @Synchronized
    fun attach(
        host: WelbelioGodotViewHost,
        game: PreparedGame,
    ): Attachment {
        val launchKey = game.runtimeLaunchKey()
        val engineKey = game.runtimeEngineKey()
        // Either check throws IllegalStateException: first if the session reports any
        // incompatibility, then if claim returns non-null.
        check(session.incompatibilityReason(launchKey, engineKey) == null) {
            "游戏引擎释放失败，请重试"
        }
        check(session.claim(launchKey, engineKey) == null) {
            "上一游戏实例尚未退出，请稍后重试"
        }
        currentGame = game
        currentHost = WeakReference(host)
        sessionGeneration += 1
        return Attachment(sessionGeneration)
    }

    @Synchronized
    fun abortAttach(
        host: WelbelioGodotViewHost,
        launchKey: String,
    ) {
        if (currentHost.get() === host) {
            currentHost.clear()
            currentGame = null
        }
        // The unstarted claim is aborted for any caller, even when that host is not current.
        session.abortUnstartedClaim(launchKey)
    }

    /**
     * Tells the plugin that the current host's session is detaching.
     */
    @Synchronized
    fun notifySessionDetaching(host: WelbelioGodotViewHost) {
        if (currentHost.get() === host) {
            hostPlugin?.emitSessionDetaching()
        }
    }

    @Synchronized
    fun notifySessionAttached(host: WelbelioGodotViewHost) {
        if (currentHost.get() === host) {
            hostPlugin?.emitSessionAttached()
        }
    }

    /**
     * Ignores a stale callback from a plugin the bridge has already forgotten.
     */
    @Synchronized
    fun engineTerminated(plugin: WelbelioHostPlugin) {
        if (hostPlugin === plugin) {
            currentHost.clear()
            currentGame = null
            hostPlugin = null
            // This counts as a successful release, while detach passes on the caller's flag.
            session.completeRelease(true)
            Log.d("WelbelioGodotSDK", "Godot native teardown completed")
        }
    }

    @Synchronized
    fun beginRelease(host: WelbelioGodotViewHost) {
        // A host that is not current cannot start a release.
        if (currentHost.get() !== host) return
        currentGame?.runtimeLaunchKey()?.let { session.beginRelease(it) }
    }

    @Synchronized
    fun detach(
        host: WelbelioGodotViewHost,
        succeeded: Boolean,
    ) {
        if (currentHost.get() !== host) return
        currentHost.clear()
        currentGame = null
        hostPlugin = null
        session.completeRelease(succeeded)
    }

    @Synchronized
    fun sessionArguments(): Array<String> =
        currentGame?.userArguments?.toTypedArray() ?: emptyArray()

    @Synchronized
    fun sessionGeneration(): Long = sessionGeneration

    @Synchronized
    fun drainHostCommands(): Array<String> =
        currentHost.get()?.drainHostCommands() ?: emptyArray()

    @Synchronized
    fun emit(event: WelbelioHostEvent) {
        // The event is recorded first, and when no host is current it is only recorded.
        session.record(event)
        currentHost.get()?.accept(event)
    }
}
