/*
 * Embeds a Godot engine instance inside a FrameLayout and acts as its GodotHost. Construction
 * attaches to the runtime bridge, starts the engine with a command line built from the prepared
 * game, and adds the engine's render view as the only child; any failure rolls the bridge attach
 * back before rethrowing. Once attached to a window, the view follows its lifecycle owner to
 * start, resume, pause and stop the engine. Release happens once, on window detach or owner
 * destroy. Host commands queue up to a limit until drained, and engine events are posted to the
 * main thread for the current callbacks.
 */
package com.welbelio.godot.sdk

import android.content.Context
import android.content.ContextWrapper
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.util.concurrent.ConcurrentLinkedQueue
import org.godotengine.godot.BuildProvider
import org.godotengine.godot.Godot
import org.godotengine.godot.GodotHost
import org.godotengine.godot.plugin.GodotPlugin

internal class WelbelioGodotViewHost(
    context: Context,
    private val game: PreparedGame,
    onEvent: (WelbelioHostEvent) -> Unit,
    onBridgeMessage: (String, String) -> Unit,
) : FrameLayout(context), GodotHost, DefaultLifecycleObserver {
    private val activity = context.requireActivity()
    private val launchKey = game.runtimeLaunchKey()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var eventCallback: (WelbelioHostEvent) -> Unit = onEvent
    private var bridgeCallback: (String, String) -> Unit = onBridgeMessage
    private val hostCommands = ConcurrentLinkedQueue<String>()
    /**
     * The engine instance is obtained from the context here, before init passes this host to
     * initEngine.
     */
    private val engine = Godot.getInstance(context)
    private val hostPlugin = WelbelioGodotRuntimeBridge.plugin(engine)
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * started and resumed make each engine start/resume call pair with exactly one stop/pause.
     * released is set once, and destroyed becomes true only when the engine reports TERMINATED.
     */
    private var resumed = false
    private var started = false
    private var released = false
    private var destroyed = false
    private var entrySceneReady = false

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // Bridge attach happens before engine init, so a throw from initEngine, onInitRenderView
        // or register must be undone through abortAttach.
        WelbelioGodotRuntimeBridge.attach(this, game)
        try {
            check(engine.initEngine(this, commandLine(), setOf(hostPlugin))) {
                "Unable to initialize Godot engine"
            }
            val renderView = checkNotNull(engine.onInitRenderView(this)) {
                "Unable to initialize Godot render view"
            }
            // addView throws if the child already has a parent, so a render view still held by
            // another group is detached first.
            renderView.parent?.let { (it as? ViewGroup)?.removeView(renderView) }
            addView(renderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            WelbelioGodotActivityDispatcher.register(activity, this)
        } catch (throwable: Throwable) {
            WelbelioGodotRuntimeBridge.abortAttach(this, launchKey)
            throw throwable
        }
        Log.d(TAG, "Godot View attached; coldStart=true")
    }

    internal fun sendCommand(command: String): Boolean {
        // Commands are refused once 64 are pending; the 65th returns false until drainHostCommands
        // empties the queue.
        if (released || destroyed || hostCommands.size >= 64) return false
        hostCommands.add(command)
        return true
    }

    /**
     * What a WelbelioGameController sends through while this host is attached.
     */
    internal fun embeddedHostCallback(): (String) -> Boolean = { command -> sendCommand(command) }

    internal fun drainHostCommands(): Array<String> {
        val commands = ArrayList<String>()
        // poll returns null when the queue is empty, which ends the loop; commands added
        // concurrently may land in this batch or the next.
        while (true) { commands.add(hostCommands.poll() ?: break) }
        return commands.toTypedArray()
    }

    /**
     * Posted events read these fields when they run, so a swap also redirects events already
     * queued on the main handler.
     */
    internal fun updateCallbacks(onEvent: (WelbelioHostEvent) -> Unit, onBridgeMessage: (String, String) -> Unit) {
        eventCallback = onEvent
        bridgeCallback = onBridgeMessage
    }

    internal fun releaseFromCompose() {
        // Both onDetachedFromWindow and onDestroy call this, and the flag check makes the second
        // call a no-op.
        if (released || destroyed) return
        released = true
        hostCommands.clear()
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
        WelbelioGodotRuntimeBridge.notifySessionDetaching(this)
        // Pause comes before stop to mirror the normal lifecycle order, and both run before the
        // bridge is told the release has begun.
        pauseEngine()
        stopEngine()
        WelbelioGodotRuntimeBridge.beginRelease(this)
        engine.onDestroy(this)
        // When the engine has not reached TERMINATED, detach is skipped here and destroyed stays
        // false. accept still refuses events because released is set.
        destroyed = engine.runStatus.name == "TERMINATED"
        if (destroyed) {
            WelbelioGodotRuntimeBridge.detach(this, true)
        }
        WelbelioGodotActivityDispatcher.unregister(activity, this)
        removeAllViews()
        if (destroyed) {
            Log.d(TAG, "Godot View released; engine instance destroyed")
        } else {
            Log.d(TAG, "Godot View detached; native teardown is completing asynchronously")
        }
    }

    internal fun accept(event: WelbelioHostEvent) {
        // May be called from any thread; the duplicate check runs before posting, while the flags
        // are checked again on the main thread because a release can happen between post and run.
        if (released || destroyed) return
        // Entry scene readiness is delivered only once.
        if (event is WelbelioHostEvent.EntrySceneReady) {
            if (entrySceneReady) return
            entrySceneReady = true
        }
        mainHandler.post {
            if (!released && !destroyed) event.dispatch(eventCallback, bridgeCallback)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (released) return
        // Without a lifecycle owner the engine is never started or resumed by this view.
        val owner = findViewTreeLifecycleOwner() ?: return
        // When the view reattaches under a different owner, observation moves to the new owner so
        // only one lifecycle drives the engine.
        if (lifecycleOwner !== owner) {
            lifecycleOwner?.lifecycle?.removeObserver(this)
            lifecycleOwner = owner
            owner.lifecycle.addObserver(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Leaving the window releases this engine.
        releaseFromCompose()
        super.onDetachedFromWindow()
    }

    override fun onStart(owner: LifecycleOwner) {
        // addObserver replays earlier lifecycle events, and this guard keeps a replay from
        // starting the engine twice.
        if (released || destroyed || started) return
        Log.d(TAG, "Godot View lifecycle: start")
        engine.onStart(this)
        started = true
    }

    override fun onResume(owner: LifecycleOwner) {
        if (released || destroyed || resumed) return
        Log.d(TAG, "Godot View lifecycle: resume")
        engine.onResume(this)
        resumed = true
    }
    /**
     * Pause and stop are no-ops unless resume or start actually ran.
     */
    override fun onPause(owner: LifecycleOwner) = pauseEngine()
    override fun onStop(owner: LifecycleOwner) = stopEngine()
    override fun onDestroy(owner: LifecycleOwner) = releaseFromCompose()

    private fun pauseEngine() {
        if (!resumed) return
        Log.d(TAG, "Godot View lifecycle: pause")
        engine.onPause(this)
        resumed = false
    }

    private fun stopEngine() {
        if (!started) return
        Log.d(TAG, "Godot View lifecycle: stop")
        engine.onStop(this)
        started = false
    }

    private fun commandLine(): List<String> {
        // Only logged; the argument itself is passed through unchanged with the other user
        // arguments.
        val startupCommon = game.userArguments.any {
            it.startsWith("--welbelio-startup-common=")
        }
        Log.i(TAG, "SDK 1.0.5; startupCommon=$startupCommon")
        // Engine options come before "--" and game options after it. A pack ("dlc", /data/d c.pck)
        // becomes "--welbelio-pack=dlc=%2Fdata%2Fd%20c.pck", since Uri.encode also escapes '/' and
        // spaces.
        val command = buildList {
            add("--main-pack"); add(game.mainPack.absolutePath)
            add("--rendering-method"); add("gl_compatibility")
            add("--rendering-driver"); add("opengl3")
            addAll(game.extraEngineArguments)
            add("--")
            addAll(game.userArguments)
            game.mountedPacks.forEach { (name, file) ->
                add("--welbelio-pack=$name=${Uri.encode(file.absolutePath)}")
            }
        }
        return command
    }

    override fun getActivity() = activity
    override fun getGodot() = engine
    /**
     * Rebuilt and logged again on every call, yielding the same list as the one given to
     * initEngine.
     */
    override fun getCommandLine() = commandLine()
    override fun getBuildProvider(): BuildProvider? = null
    override fun getHostPlugins(engine: org.godotengine.godot.Godot): Set<GodotPlugin> = setOf(hostPlugin)
    override fun signApk(inputPath: String, outputPath: String, keystorePath: String, keystoreUser: String, keystorePassword: String) = org.godotengine.godot.error.Error.ERR_UNAVAILABLE
    override fun verifyApk(apkPath: String) = org.godotengine.godot.error.Error.ERR_UNAVAILABLE
    /**
     * runOnUiThread runs the action immediately when already on the UI thread and posts it
     * otherwise.
     */
    override fun runOnHostThread(action: Runnable) = activity.runOnUiThread(action)
    override fun supportsFeature(feature: String) = false
    override fun onNewGodotInstanceRequested(args: Array<String>) = -1
    override fun onGodotForceQuit(godot: org.godotengine.godot.Godot) = Unit
    override fun onGodotForceQuit(instanceId: Int) = false
    /**
     * Setup and main-loop notifications go through the bridge rather than straight to accept.
     */
    override fun onGodotSetupCompleted() {
        WelbelioGodotRuntimeBridge.emit(WelbelioHostEvent.EngineSetup)
    }

    override fun onGodotMainLoopStarted() {
        WelbelioGodotRuntimeBridge.emit(WelbelioHostEvent.MainLoopStarted)
    }

    override fun onEditorWorkspaceSelected(workspace: String) = Unit
    override fun onGodotRestartRequested(godot: org.godotengine.godot.Godot) = Unit
    fun onDistractionFreeModeChanged(enabled: Boolean) = Unit

    internal fun onHostConfigurationChanged(configuration: Configuration) {
        engine.onConfigurationChanged(configuration)
    }

    internal fun onHostActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        engine.onActivityResult(requestCode, resultCode, data)
    }

    internal fun onHostRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        engine.onRequestPermissionsResult(
            requestCode,
            ArrayList(permissions.asList()).toTypedArray(),
            grantResults,
        )
    }

    private companion object {
        const val TAG = "WelbelioGodotSDK"
    }
}

/**
 * Unwraps nested ContextWrapper layers until an Activity is found, and throws
 * IllegalStateException if the chain ends without one.
 */
private fun Context.requireActivity(): Activity {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    error("WelbelioGameView requires an Activity context")
}
