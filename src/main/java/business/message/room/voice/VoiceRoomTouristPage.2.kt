package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VoiceRoomTouristPage(val id: String) : RouteScreen() {

    /**
     * Every instance shares one route; the room id is not part of it.
     */
    override val route: String get() = ROUTE

    companion object {
        const val ROUTE = "voiceRoomTouristPage"
    }

    @Composable
    override fun Content() = VoiceRoomTouristPageContent(id)
}
