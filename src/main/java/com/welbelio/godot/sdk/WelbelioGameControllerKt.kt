@file:JvmName("WelbelioGameControllerKt")

package com.welbelio.godot.sdk

internal fun dispatchGameBridge(
    method: String,
    payload: String,
    onCloseGame: (Boolean) -> Unit,
    onBridgeMessage: (String, String) -> Unit
) {
    if (method == "closeGame") {
        // Only trimmed "true" or "false" reach onCloseGame; other closeGame payloads are dropped,
        // never forwarded.
        when (payload.trim()) {
            "true" -> onCloseGame(true)
            "false" -> onCloseGame(false)
        }
        return
    }
    onBridgeMessage(method, payload)
}
