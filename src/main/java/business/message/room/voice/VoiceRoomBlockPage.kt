package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VoiceRoomBlockPage(val id: String) : RouteScreen(){
    companion object {
        const val ROUTE = "voiceRoomBlockPage"
    }
    /**
     * Every instance reports the same route, whatever its id.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        VoiceRoomBlockPageContent(id)
    }
}
