package business.home

import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.meet.MeetBellConfirmPage
import business.message.conversation.member.MemberIMPage
import business.model.bean.AccountDetail
import imlib.IMClient
import imlib.model.bean.Notification
import imlib.model.bean.setExtra
import imlib.model.content.notification.MeetBellContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.util.mockHelloMessage
import platform.navigate
import platform.util.log
import platform.util.showComposeDialog

/**
 * IM work after a meet bell match: gets or creates the chat with the matched account, greets in
 * it and, unless the page asks for no recommend side effects, shows the match card whose confirm
 * opens the chat. A card is shown only for the latest match ([dialogVersion]).
 */
class MeetBellSyncWork(
    private val target: AccountDetail,
    private val pageModel: HomePageModel,
    private val item: Notification,
    private val keepExistingConversations: Boolean,
    private val skipRecommendSideEffects: Boolean,
    private val content: MeetBellContent,
    private val dialogVersion: Int,
) : suspend (IMClient, IMClient) -> Unit {

    override suspend fun invoke(receiver: IMClient, client: IMClient) {
        val targetMember = target.toMemberSync()
        val selfMember = AccountManager.account.toMemberSync(false)
        val (conversation, created) = client.getOrCreateMemberConversationSync(targetMember, selfMember) { newConversation ->
            newConversation.setExtra("meetBellFlag", 1)
        }
        log("MeetBellTrace", "sync notificationId=${item.id} conversation=${conversation.id} created=$created free=${content.isFree}")
        // On the meet bell page an existing chat is left as it is; elsewhere the greeting is added.
        if (created || !keepExistingConversations) {
            mockHelloMessage(pageModel.viewModelScope, selfMember, targetMember, true)
        }
        if (skipRecommendSideEffects || conversation.id.isEmpty()) return
        withContext(Dispatchers.Main) {
            // A later match took over the card.
            if (dialogVersion != pageModel.meetBellDialogVersion) return@withContext
            showComposeDialog(onDismiss = { pageModel.meetBellDialogDismiss = null }) { dismiss ->
                pageModel.meetBellDialogDismiss = dismiss
                MeetBellConfirmPage(target) { action ->
                    dismiss()
                    if (action == 1) navigate(MemberIMPage(conversation.id))
                }
            }
        }
    }
}
