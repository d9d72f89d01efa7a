package business.message.kinggame

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.RouteScreen
import platform.navigate

/**
 * 国王游戏IM对话页面，如果没对话id就新建一个对话
 * [friendAccountId] 好友id
 * [conversationId] 对话id
 * [from] 来自哪个页面
 */
class KingGamePage(val friendAccountId: String, val conversationId:String, val from:String="CpSpacePage"):
    RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The initializer runs only when the store has no model yet, so the friend id and source
        // page are set once, at creation.
        val model: KingGamePageViewModel = viewModel(factory = viewModelFactory {
            initializer {
                KingGamePageViewModel(conversationId).apply {
                    mFriendAccountId = friendAccountId
                    fromPage = from
                }
            }
        })
        KingGamePageContent(model)
    }

    companion object {
        const val ROUTE = "kingGamePage"

        fun start(account: Account) {
            // Gets or creates the one-to-one conversation between the friend and the current
            // account.
            WelbelioClient.work {
                // 如果没有当前一字对话则新建
                val (conversation) =
                    it.getOrCreateMemberConversationSync(
                        account.toMemberSync(),
                        AccountManager.account.toMemberSync(false),
                        "kinggame",
                        isOneToOne = true
                    )
                withContext(Dispatchers.Main) {
                    // Navigation runs on Main, and from keeps its default value.
                    navigate(
                        KingGamePage(account.id, conversation.id)
                    )
                }
            }
        }
    }
}
