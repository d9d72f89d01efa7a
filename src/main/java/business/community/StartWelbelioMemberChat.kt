/*
 * Opens a member chat with a profile's account inside a WelbelioClient work block. It converts the
 * other account and the current account to members, then gets or creates their conversation. The
 * serialized profile is stored as the "memberInfo" extra, and MemberIMPage is opened on the main
 * dispatcher.
 */
package business.community

import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.message.conversation.member.MemberIMPage
import business.model.bean.MemberInfo
import imlib.model.bean.setExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.orFalse
import platform.navigate

private suspend fun startWelbelioMemberChat(profile: PersonMainPage.Model, model: PersonMainPage.Model) {
    //腾讯云
    WelbelioClient.work {
        // vipType becomes 10 with a valid vip card, else -1. Without an account the block returns
        // and nothing opens.
        val otherMember = profile.profile.account?.apply {
            vipType = if (profile.profile.vipCard?.validVip().orFalse()) 10 else -1
        }?.toMemberSync(false) ?: return@work
        val currentUser= AccountManager.account.toMemberSync(false)
        val memberInfo = MemberInfo().apply {
            this.profile = profile.profile
        }
        val chat = getOrCreateMemberConversationSync(
            otherMember, currentUser
        ){
            // If encoding fails, the stack trace is printed and the extra is set to null.
            it.setExtra("memberInfo", try {
                jsonUtil.encodeToString(memberInfo)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            })
        }.first
        withContext(Dispatchers.Main) {
            MemberIMPage(chat.id,feed = model.feed).navigate()
            // The feed is cleared right after it is handed to the page.
            model.feed = null
        }
    }
}
