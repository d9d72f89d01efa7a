/*
 * Opens a member chat with the feed's author by converting both accounts to members, getting or
 * creating their conversation, and then navigating.
 */
package business.me

import business.account.model.singleton.AccountManager
import business.community.model.Feed
import business.im.WelbelioClient
import business.message.conversation.member.MemberIMPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.navigate

class MemberChatOpener(private val feed: Feed) : () -> Unit {
    override fun invoke() {
        WelbelioClient.work {
            // Stops silently when the feed carries no account.
            val feedAccount = feed.account?.toMemberSync() ?: return@work
            val accountInfo = AccountManager.account.toMemberSync(false)
            val convId = getOrCreateMemberConversationSync(feedAccount, accountInfo).first.id
            // Navigation switches back to the main dispatcher after the synchronous work.
            withContext(Dispatchers.Main) { navigate(MemberIMPage(convId)) }
        }
    }
}
