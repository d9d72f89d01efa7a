package business.message.conversation

import androidx.compose.runtime.Composable
import platform.RouteScreen

class MessageMoreMenuPage(
    val conversationId: String,
    val targetId: String,
    val targetName: String,
    val targetAvatar: String?,
    val isFriendship: Boolean,
    val note: String,
    val isTavern: Boolean = false
): RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // All fields pass straight to MsgMoreMenuPageContent; isTavern defaults to false, so
        // callers may omit it.
        MsgMoreMenuPageContent(conversationId, targetId, targetName, targetAvatar, isFriendship, note, isTavern)
    }

    companion object {
        const val ROUTE = "messageMoreMenuPage"
    }
}
