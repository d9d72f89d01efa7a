/*
 * Models the runtime lifecycle as a sealed set of states, so when-expressions over it can be
 * exhaustive; only Starting and Running carry the prepared game.
 */
package com.welbelio.godot.sdk

sealed interface RuntimeState {
    data object Idle : RuntimeState
    data class Loading(
        val progress: Float,
        val message: String,
    ) : RuntimeState

    data class Starting(
        val game: PreparedGame,
        val progress: Float,
        val message: String,
    ) : RuntimeState

    data class Running(
        val game: PreparedGame,
    ) : RuntimeState

    data class Failed(
        val message: String,
    ) : RuntimeState
}
