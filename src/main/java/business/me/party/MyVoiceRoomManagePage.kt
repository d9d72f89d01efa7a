package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

class MyVoiceRoomManagePage(val guildId: String) : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        /**
         * Every guild uses the same route; guildId is passed through the constructor instead.
         */
        const val ROUTE = "myVoiceRoomManagePage"
    }

    @Composable
    override fun Content() {
        MyVoiceRoomManagePageContent(guildId)
    }
}
