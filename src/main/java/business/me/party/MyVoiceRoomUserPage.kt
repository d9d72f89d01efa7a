package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import library.widget.scaffold.Scaffold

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

@Composable
fun MyVoiceRoomUserPageContent() {
    Scaffold(
        title = "我的用户"
    ) {

    }
}

/**
 * Previews the content alone, so no route or arguments are needed.
 */
@PreviewScreen
@Composable
private fun Preview() {
    MyVoiceRoomUserPageContent()
}
