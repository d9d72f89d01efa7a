/*
 * Gets or creates a chat between the signed-in account and the feed author, then opens it on the
 * main dispatcher.
 */
package business.community

import business.account.model.singleton.AccountManager
import business.community.model.Feed

import imlib.IMClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 创建对方会员单聊
 */
suspend fun IMClient.createMemberConversation(feed: Feed) {
    // Returns without opening anything if the feed has no account or that account yields no
    // member.
    val account = feed.account ?: return
    val member = account.toMemberSync() ?: return
    val accountMember = AccountManager.account.toMemberSync(false)
    val result = getOrCreateMemberConversationSync(member, accountMember)
    // 打开聊天界面
    withContext(Dispatchers.Main) {
        openMemberIm(result.first, feed)
    }
}
