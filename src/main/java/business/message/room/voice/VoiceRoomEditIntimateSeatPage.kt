package business.message.room.voice

import androidx.compose.runtime.Composable
import business.model.bean.ChatRoom
import platform.RouteScreen

class VoiceRoomEditIntimateSeatPage(
    val chatRoomId: String,
    val options: ChatRoom.Options
) : RouteScreen() {
    /**
     * Every instance shares the companion route, whatever chatRoomId or options it carries.
     */
    override val route: String = Companion.ROUTE

    @Composable
    override fun Content() = VoiceRoomEditIntimateSeatPageContent(chatRoomId, options)

    companion object {
        const val ROUTE = "voiceRoomEditIntimateSeatPage"
    }
}
