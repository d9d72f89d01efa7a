/*
 * Sealed set of view states: idle, starting, loading with a progress value, running, or failed;
 * three of them carry a display message.
 */
package com.welbelio.godot.sdk

sealed interface WelbelioGameViewState {
    data object Idle : WelbelioGameViewState

    data class Starting(val message: String) : WelbelioGameViewState

    data class Loading(
        val progress: Float,
        val message: String,
    ) : WelbelioGameViewState

    data object Running : WelbelioGameViewState

    data class Failed(val message: String) : WelbelioGameViewState
}
