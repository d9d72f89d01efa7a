/*
 * Holds swappable state and bridge-message callbacks for the Web view; both default to no-ops.
 */
package com.welbelio.godot.sdk

internal class WebStateCallback {
    var onStateChanged: (WelbelioGameViewState) -> Unit = {}
    var onBridgeMessage: (String, String) -> Unit = { _, _ -> }
}
