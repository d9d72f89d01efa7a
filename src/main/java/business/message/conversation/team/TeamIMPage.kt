package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * By default, message selection is off and selectionMode is -1.
 */
class TeamIMPage(
    val conversationId: String,
    private val msgCheckable: Boolean = false,  //是否可以进行消息选择
    private val selectionMode: Int = -1,    //选择的消息类型
) : RouteScreen() {

    companion object {
        /**
         * This value differs from the class name, so refer to the constant rather than retyping
         * it.
         */
        const val ROUTE = "teamIMPageContent"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        TeamIMPageContent(
            conversationId = conversationId,
            msgCheckable = msgCheckable,
            selectionMode = selectionMode
        )
    }
}
