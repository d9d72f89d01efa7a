package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VoiceRoomEditTakeSeatModePage(
    val chatRoomId: String,
    val model: Int
) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        VoiceRoomEditTakeSeatPageContent(chatRoomId, model)
    }

    companion object {
        /**
         * The route text leaves "Mode" out of the class name, so refer to this constant.
         */
        const val ROUTE = "voiceRoomEditTakeSeatPage"
    }
}
