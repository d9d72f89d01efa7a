/*
 * Opens a one-to-one chat with the feed's author. It gets or creates the conversation between the
 * author and the current account off the main thread, then navigates to it on Main.
 */
package business.community.feeddetail

import business.account.model.singleton.AccountManager
import business.message.conversation.member.MemberIMPage
import imlib.IMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.navigate

class OpenMemberConversation(
    private val model: FeedDetailPage2ViewModel,
) : suspend (IMClient) -> Unit {
    override suspend fun invoke(client: IMClient) {
        // Returns without navigating when the feed has no account.
        val target = model.feed.account?.toMemberSync() ?: return
        val convo = client.getOrCreateMemberConversationSync(target, AccountManager.account.toMemberSync(false))
        withContext(Dispatchers.Main) {
            navigate(MemberIMPage(convo.first.id, feed = model.feed))
        }
    }
}
