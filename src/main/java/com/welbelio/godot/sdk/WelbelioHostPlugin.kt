/*
 * Exposes the host bridge to Godot scripts. Script calls to the @UsedByGodot methods delegate to
 * WelbelioGodotRuntimeBridge for session data, queued host commands and outgoing events. The host
 * raises session_detaching and session_attached through the internal emit methods. Engine
 * termination is handed back to the bridge on the main looper.
 */
package com.welbelio.godot.sdk

import android.os.Handler
import android.os.Looper
import org.godotengine.godot.Godot
import org.godotengine.godot.plugin.GodotPlugin
import org.godotengine.godot.plugin.SignalInfo
import org.godotengine.godot.plugin.UsedByGodot

/** Godot plugin that connects the engine to the host runtime bridge. */
class WelbelioHostPlugin(godot: Godot) : GodotPlugin(godot) {
    private companion object {
        val SESSION_DETACHING = SignalInfo("session_detaching")
        val SESSION_ATTACHED = SignalInfo("session_attached")
    }

    /**
     * Scripts look the plugin up under this name.
     */
    override fun getPluginName(): String = "WelbelioHost"

    /**
     * Declares both signals so scripts can connect to them before they are emitted.
     */
    override fun getPluginSignals() = setOf(SESSION_DETACHING, SESSION_ATTACHED)

    internal fun emitSessionDetaching() {
        emitSignal(SESSION_DETACHING)
    }

    internal fun emitSessionAttached() {
        emitSignal(SESSION_ATTACHED)
    }

    override fun onGodotTerminating() {
        // Posting to the main looper runs engineTerminated on the main thread instead of the
        // thread that reports termination.
        Handler(Looper.getMainLooper()).post { WelbelioGodotRuntimeBridge.engineTerminated(this) }
    }

    @UsedByGodot fun getSessionArguments(): Array<String> = WelbelioGodotRuntimeBridge.sessionArguments()

    @UsedByGodot fun getSessionGeneration(): Long = WelbelioGodotRuntimeBridge.sessionGeneration()

    @UsedByGodot fun entrySceneReady() = WelbelioGodotRuntimeBridge.emit(WelbelioHostEvent.EntrySceneReady)

    @UsedByGodot fun drainHostCommands(): Array<String> = WelbelioGodotRuntimeBridge.drainHostCommands()

    @UsedByGodot fun postMessage(method: String?, payload: String?) {
        // 项目脚本可能传入 null：参数按空字符串处理，方法名为空时忽略本次调用。
        val methodName = method.orEmpty().trim()
        if (methodName.isEmpty()) return
        // Only the method name is trimmed, so " score " arrives as "score" while the payload
        // passes through unchanged.
        WelbelioGodotRuntimeBridge.emit(WelbelioHostEvent.BridgeMessage(methodName, payload.orEmpty()))
    }
}
