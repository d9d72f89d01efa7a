/*
 * Looks up the profile for the ID held in bizId, converts it to a member, and gets or creates a
 * "kinggame" conversation with the current account. It then opens the game page on the main
 * thread; a missing profile, account or member ends silently.
 */
package business.message.conversation.member

import business.account.model.singleton.AccountManager
import business.message.kinggame.KingGamePage
import business.model.api.UserApi
import imlib.IMClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.navigate
import platform.util.log

internal suspend fun openKingGame(bizId: Ref.ObjectRef<String>, client: IMClient) {
    val result = UserApi.getProfile(
        accountId = bizId.element,
    )
    val data = result?.data ?: return

    val profile = data

    val account = profile.account ?: return
    val member = account.toMemberSync() ?: return

    // 获取当前用户作为成员
    val selfMember = AccountManager.account.toMemberSync(false)

    // 创建游戏对话
    val conversationId = client.getOrCreateMemberConversationSync(
        target = member,
        sender = selfMember,
        prefix = "kinggame",
    ).first

    log("MemberIMPage::conversation_id=${conversationId.id}")

    // Navigation runs on the main dispatcher, whatever context the caller uses.
    withContext(Dispatchers.Main) {
        navigate(KingGamePage(bizId.element, conversationId.id))
    }
}
