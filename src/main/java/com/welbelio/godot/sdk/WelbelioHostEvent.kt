/*
 * Defines the events a game runtime reports to the host and routes each event to one of two host
 * callbacks.
 */
package com.welbelio.godot.sdk

const val INTERNAL_LOADING_FAILURE_METHOD = "__welbelio_sdk_loading_failure__"
const val INTERNAL_LOADING_PROGRESS_METHOD = "__welbelio_sdk_loading_progress__"

/** Internal loading messages go to onEvent; all other bridge messages go to onBridgeMessage. */
sealed interface WelbelioHostEvent {
    data object EngineSetup : WelbelioHostEvent
    data object MainLoopStarted : WelbelioHostEvent
    data object EntrySceneReady : WelbelioHostEvent
    data class BridgeMessage(val method: String, val payload: String) : WelbelioHostEvent

    /**
     * Example: BridgeMessage("score", "10") calls onBridgeMessage("score", "10"), while a
     * BridgeMessage named by either loading constant, and every data object, is passed whole to
     * onEvent.
     */
    fun dispatch(onEvent: (WelbelioHostEvent) -> Unit, onBridgeMessage: (String, String) -> Unit) {
        if (this is BridgeMessage &&
            method != INTERNAL_LOADING_PROGRESS_METHOD &&
            method != INTERNAL_LOADING_FAILURE_METHOD
        ) onBridgeMessage(method, payload) else onEvent(this)
    }
}
