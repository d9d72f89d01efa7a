/*
 * Forwards the current text state to updateSayHiItem, passing -1 and the dismiss callback along.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState

suspend fun sendSayHiText(
    viewModel: VoiceRoomIMPageModel,
    dismiss: () -> Unit,
    content: MutableState<String>
) {
    // Type 1 is the text greeting
    updateSayHiItem(viewModel, 1, content.value, -1, dismiss)
}
