package business.message.room.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.message.room.voice.model.bean.ChatRoomBackground
import business.model.bean.ChatRoom

import platform.RouteScreen

class CreateVoiceRoomPage(
    val chatRoom: ChatRoom,
    val backgrounds: List<ChatRoomBackground>,
    val autoOpen: Boolean = false
) : RouteScreen(){
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The initializer runs only when no model is stored yet, so later chatRoom or backgrounds
        // values never reach an existing model.
        val viewModel = viewModel(
            initializer = { CreateVoiceRoomPageModel(chatRoom,backgrounds) }
        )


        CreateVoiceRoomPageContent(viewModel,autoOpen)
    }

    companion object {
        const val ROUTE = "createVoiceRoomPage"
    }

}
