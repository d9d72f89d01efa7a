package business.common

import business.account.model.singleton.AccountManager
import business.message.conversation.member.MemberIMPage
import business.model.bean.MemberInfo
import imlib.IMClient
import imlib.model.bean.setExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.jsonUtil
import platform.navigate

/**
 * Ensure a member conversation exists by fetching minimal data from mediator,
 * creating the local conversation entity, seeding memberInfo extras, and navigating to IM page.
 * autoSendText is handed to the IM page.
 */
suspend fun ensureMemberConversation(client: IMClient, targetId: String, autoSendText: String? = null) {
    // Any missing piece (fetch result, profile, account, or member conversion) returns early, so
    // no conversation is created and no navigation happens.
    val info = fetchMemberInfoForMediator(targetId)
    val memberProfile = info?.profile ?: return
    val targetAccount = memberProfile.account ?: return
    val targetMember = targetAccount.toMemberSync() ?: return
    val selfMember = AccountManager.account.toMemberSync(false)
    // Here info is never null, so the extra is always attempted. If encoding throws, the trace is
    // printed and the extra is set to null.
    val (conversation, _) = client.getOrCreateMemberConversationSync(targetMember, selfMember) { conv ->
        conv.setExtra(
            "memberInfo",
            info?.let {
                try {
                    jsonUtil.encodeToString(MemberInfo.serializer(), it)
                } catch (e: Exception) {
                    e.printStackTrace(); null
                }
            }
        )
    }
    // Navigate to the member IM page using the route-based flow (not fullscreen)
    withContext(Dispatchers.Main) {
        navigate(
            MemberIMPage(
                conversation.id,
                autoSendText = autoSendText,
            )
        )
    }
}
