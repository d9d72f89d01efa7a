package business.message.room.voice

import androidx.compose.runtime.Composable

internal object ComposableSingletonsVoiceRoomIMSeatsKt {
    /**
     * The String argument is ignored; OwnerTag takes no input.
     */
    val ownerTagContent: @Composable (String) -> Unit = {
        OwnerTag()
    }
}
