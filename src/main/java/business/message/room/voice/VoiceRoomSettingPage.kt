package business.message.room.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.message.room.voice.model.bean.ChatRoomBackground
import business.model.bean.ChatRoom

import platform.RouteScreen

class VoiceRoomSettingPage(
    val conversationId: String,
    val chatRoom: ChatRoom,
    val isOwner:Boolean,
    val backgrounds: List<ChatRoomBackground>
) : RouteScreen() {
    override val route = ROUTE
    companion object {
        const val ROUTE = "voiceRoomSettingPage"
    }

    @Composable
    override fun Content() {
        // The initializer runs only when no model of this type is stored yet, so later
        // recompositions reuse the first model and its original arguments.
        val vm: VoiceRoomSettingPageModel = viewModel(initializer = {
            VoiceRoomSettingPageModel(chatRoom,isOwner,backgrounds,conversationId)
        })

        VoiceRoomSettingPageContent(vm)
    }

}
