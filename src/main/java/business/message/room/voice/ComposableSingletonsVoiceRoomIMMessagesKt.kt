package business.message.room.voice

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsVoiceRoomIMMessagesKt {
    /**
     * The BoxScope receiver goes unused, so the layout sits wherever the caller's Box places it.
     */
    val unsupportedMessageContent: @Composable BoxScope.() -> Unit = {
        UnsupportedMessageContentLayout()
    }
}
