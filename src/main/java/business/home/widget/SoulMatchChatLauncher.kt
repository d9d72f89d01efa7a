/*
 * Opens a chat with the matched account. It turns both accounts into members, gets or creates
 * their conversation, seeds a hello message, waits briefly, then navigates to the conversation
 * page.
 */
package business.home.widget

import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.home.HomePageModel
import business.message.conversation.member.MemberIMPage
import business.model.bean.AccountDetail
import imlib.IMClient
import imlib.model.bean.setExtra
import kotlinx.coroutines.delay
import library.util.mockHelloMessage
import platform.navigate

internal suspend fun SoulMatchChatLauncher(client: IMClient, target: AccountDetail, homePageModel: HomePageModel) {
    val targetMember = target.toMemberSync()
    val selfMember = AccountManager.account.toMemberSync(false)
    // Conversations opened from a soul match carry a flag in their extras
    val (conversation, _) = client.getOrCreateMemberConversationSync(targetMember, selfMember) { created ->
        created.setExtra("soulMatchFlag", 1)
    }
    mockHelloMessage(homePageModel.viewModelScope, selfMember, targetMember)
    // Waits 100 ms after the hello message is started and before the conversation page is opened.
    delay(100)
    val id = conversation.id
    // An empty conversation id means there is nowhere to go, so navigation is skipped.
    if (id.isNotEmpty()) {
        navigate(MemberIMPage(id))
    }
}
