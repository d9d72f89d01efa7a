/*
 * Defines the navigation screen for a one-to-one member chat. Its fields pass unchanged into
 * MemberIMPageContent, and every instance reports the same route. The companion's start method
 * works inside a client work block: it converts both accounts to members and gets or creates their
 * conversation. It then switches to the main dispatcher before navigating, so the screen is pushed
 * from the main thread with only the conversation id set and every other option at its default.
 */
package business.message.conversation.member

import androidx.compose.runtime.Composable
import business.community.model.Feed
import business.im.WelbelioClient
import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.RouteScreen
import platform.navigate

class MemberIMPage(
    val conversationId: String,
    private val msgCheckable: Boolean = false,
    private val selectionMode: Int = 0,
    private val reportMinCreateTime: Long = 0L,
    val showGift: Boolean = false,
    val feed: Feed? = null,
    val fromMessageList: Boolean = false,
    val autoSendText: String? = null,
) : RouteScreen() {
    @Composable
    override fun Content() {
        MemberIMPageContent(
            conversationId = conversationId,
            msgCheckable = msgCheckable,
            selectionMode = selectionMode,
            reportMinCreateTime = reportMinCreateTime,
            showGift = showGift,
            feed = feed,
            fromMessageList = fromMessageList,
            autoSendText = autoSendText,
        )
    }

    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "memberIMPageContent"
        fun start(target: Account, sender: Account) {
            WelbelioClient.work {
                val targetMember = target.toMemberSync()
                // The sender is converted with overrideLocal = false, while the target uses the
                // default.
                val senderMember = sender.toMemberSync(overrideLocal = false)
                // Only the conversation from the returned pair is used, and its id is the sole
                // argument given to the new screen.
                val conversation = it.getOrCreateMemberConversationSync(targetMember, senderMember).first
                withContext(Dispatchers.Main) {
                    navigate(MemberIMPage(conversation.id))
                }
            }
        }
    }
}
