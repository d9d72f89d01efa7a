package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

class MyVoiceRoomUserPage : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        /**
         * This page takes no arguments, so the route alone identifies it.
         */
        const val ROUTE = "myVoiceRoomUserPage"
    }

    @Composable
    override fun Content() {
        MyVoiceRoomUserPageContent()
    }
}
