package business.friendship

import androidx.compose.runtime.Composable
import platform.RouteScreen

class FriendshipNotePage(
    val targetId: String,
    val targetName: String,
    val selfId: String,
    val note: String,
) : RouteScreen() {
    companion object {
        /**
         * Also keys the result popped by FriendshipNotePageModel, so changing it changes both
         * together.
         */
        const val ROUTE = "friendshipNotePage"
    }

    override val route: String = ROUTE

    @Composable override fun Content() {
        FriendshipNotePageContent(targetId, targetName, selfId, note)
    }
}
