/*
 * Binds a command sender to at most one game view at a time and routes bridge calls, sending
 * closeGame to its own callback.
 */
@file:JvmName("WelbelioGameControllerKt")

package com.welbelio.godot.sdk

class WelbelioGameController {
    private var owner: Any? = null
    private var sender: ((String) -> Boolean)? = null

    fun sendCommand(command: String): Boolean {
        // Blank commands and commands over 16384 characters are rejected, and the result is false
        // while no view is attached.
        if (command.isBlank() || command.length > 16384) return false
        return sender?.invoke(command) ?: false
    }

    internal fun attach(view: Any, send: (String) -> Boolean) {
        // Re-attaching the same view replaces its sender, while a different view throws
        // IllegalStateException until the owner detaches.
        check(owner == null || owner === view) { "A controller cannot be shared by game views" }
        owner = view
        sender = send
    }

    internal fun detach(view: Any) {
        if (owner === view) {
            owner = null
            sender = null
        }
    }
}

internal fun dispatchGameBridge(
    method: String,
    payload: String,
    onCloseGame: (Boolean) -> Unit,
    onBridgeMessage: (String, String) -> Unit
) {
    if (method == "closeGame") {
        when (payload.trim()) {
            "true" -> onCloseGame(true)
            "false" -> onCloseGame(false)
        }
        return
    }
    onBridgeMessage(method, payload)
}
