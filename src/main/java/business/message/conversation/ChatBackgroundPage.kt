package business.message.conversation

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Every instance reports the same ROUTE, whatever its targetId.
 */
class ChatBackgroundPage(val targetId: String): RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        ChatBackground(targetId)
    }

    companion object {
        const val ROUTE = "chatBackgroundPage"
    }
}
