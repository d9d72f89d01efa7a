/*
 * Finds or creates the IM conversation between the signed-in account and a profile's account. The
 * profile is serialized into the conversation's extras. Navigation to the chat then happens on the
 * main thread.
 */
package business.community

import business.account.model.singleton.AccountManager
import business.me.model.ProfileModel
import business.model.bean.MemberInfo
import imlib.IMClient
import imlib.model.bean.setExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.jsonUtil
import library.extension.orFalse

internal suspend fun IMClient.openMemberConversation(profile: ProfileModel, model: PersonMainPage.Model) {
    // Returns without navigating when the profile has no account or the member conversion yields
    // null.
    val account = profile.account ?: return
    val vipCard = profile.vipCard
    // Written back onto the profile's account: 10 for a valid VIP card, -1 when the card is absent
    // or invalid.
    account.vipType = if (vipCard?.validVip().orFalse()) 10 else -1
    val targetMember = account.toMemberSync(false) ?: return
    val myAccount = AccountManager.account
    val newer = myAccount.toMemberSync(false)
    val info = MemberInfo()
    info.profile = profile
    val conversation = getOrCreateMemberConversationSync(
        targetMember,
        newer,
    ) { extras ->
        // Attach the serialized profile to the conversation; a failed encoding stores null
        val json = try {
            jsonUtil.encodeToString(MemberInfo.serializer(), info)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        extras.setExtra("memberInfo", json)
    }.first
    // Navigation is switched to Dispatchers.Main, whatever dispatcher the IM work ran on.
    withContext(Dispatchers.Main) {
        navigateToMemberIm(conversation, model)
    }
}
