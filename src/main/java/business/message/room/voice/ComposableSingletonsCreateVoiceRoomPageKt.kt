package business.message.room.voice

import androidx.compose.runtime.Composable

object ComposableSingletonsCreateVoiceRoomPageKt {

    /**
     * Passes the slot content straight through, adding no layout or styling.
     */
    internal val lambda1617508076: @Composable (@Composable () -> Unit) -> Unit = { content -> content() }
}
